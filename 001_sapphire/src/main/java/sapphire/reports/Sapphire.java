package sapphire.reports;

/** The web app's shared report, site and replication helpers. */
public class Sapphire {
}
