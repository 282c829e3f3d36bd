// Stand-in for Bukkit's ServicesManager.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * Omits Bukkit's plugin and priority arguments, and a later registration replaces an earlier
	 * one.
	 */
	public <T> void register(final Class<T> service, final T provider) {
		this.services.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(
			final Class<T> service) {
		return (RegisteredServiceProvider<T>) this.services.get(service);
	}
}
