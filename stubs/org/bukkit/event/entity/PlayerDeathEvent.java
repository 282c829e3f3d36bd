// Stand-in for Bukkit's PlayerDeathEvent; the stand-in world drops no xp.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {

	private final Player player;

	public PlayerDeathEvent(final Player player) {
		this.player = player;
	}

	public Player getEntity() {
		return this.player;
	}

	public void setDroppedExp(final int exp) {
	}
}
