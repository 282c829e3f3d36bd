// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

	private final String message;

	public AsyncPlayerChatEvent(final Player player, final String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}
}
