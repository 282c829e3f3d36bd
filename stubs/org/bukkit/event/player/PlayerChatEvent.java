// Stand-in for Bukkit's PlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, neither cancellable nor editable.
 */
public class PlayerChatEvent extends PlayerEvent {

	private final String message;

	public PlayerChatEvent(final Player player, final String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}
}
