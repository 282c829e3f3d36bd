// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * A class here, while Bukkit's PluginManager is an interface.
 */
public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	public void addPlugin(final Plugin plugin) {
		this.plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(final String name) {
		return this.plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return this.plugins.values().toArray(new Plugin[0]);
	}

	public void disablePlugin(final Plugin plugin) {
		this.listeners.values().removeAll(Collections.singleton(plugin));
		plugin.setEnabled(false);
	}

	public void registerEvents(final Listener listener, final Plugin plugin) {
		this.listeners.put(listener, plugin);
	}

	public void unregisterEvents(final Listener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Returns the event, while Bukkit's callEvent returns nothing, and handlers run with no regard
	 * to EventHandler priority.
	 */
	public <T extends Event> T callEvent(final T event) {
		for (final Listener listener : new ArrayList<Listener>(
				this.listeners.keySet())) {
			for (final Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (final ReflectiveOperationException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return event;
	}
}
