package sapphire.configuration;

/** Resets one customer's interrupted replication work (started per customer by ConfigurationThread). */
public class ConfigRunnable implements Runnable {

	private final String customerAliasName;
	private final String filePath;

	public ConfigRunnable(String customerAliasName, String filePath) {
		this.customerAliasName = customerAliasName;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		// Each customer runs on its own thread, so a failure for one customer does not stop the
		// others.
		ConfigurationThread.setRetryValues(customerAliasName, filePath);
	}
}
