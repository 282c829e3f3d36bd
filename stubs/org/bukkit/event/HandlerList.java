// Stand-in for Bukkit's HandlerList.
package org.bukkit.event;

import org.bukkit.Bukkit;

public final class HandlerList {

	public static void unregisterAll(final Listener listener) {
		Bukkit.getServer().getPluginManager().unregisterEvents(listener);
	}
}
