package com.pririnia.interceptor;

/** The tenant (customer alias) whose database the current thread's call serves; none means the default database. */
public class TenantContext {

	/**
	 * Each thread holds its own value, so a pooled thread keeps the last tenant set on it until it
	 * is set again.
	 */
	private static final ThreadLocal<String> currentTenant = new ThreadLocal<String>();

	public static String getCurrentTenant() {
		return currentTenant.get();
	}

	public static void setCurrentTenant(String tenant) {
		currentTenant.set(tenant);
	}
}
