// Stand-in for Bukkit's PotionSplashEvent.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event {

	private final ThrownPotion potion;
	private final Collection<Player> affected;

	public PotionSplashEvent(final ThrownPotion potion,
			final Collection<Player> affected) {
		this.potion = potion;
		this.affected = affected;
	}

	public ThrownPotion getPotion() {
		return this.potion;
	}

	/**
	 * Holds players only here, while Bukkit's returns living entities with intensities.
	 */
	public Collection<Player> getAffectedEntities() {
		return this.affected;
	}
}
