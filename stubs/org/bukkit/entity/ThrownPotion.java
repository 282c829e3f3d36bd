// Stand-in for Bukkit's ThrownPotion.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;

/**
 * Holds a shooter and a fixed effect collection.
 */
public class ThrownPotion extends Projectile {

	private final Collection<PotionEffect> effects;

	public ThrownPotion(final Player shooter,
			final Collection<PotionEffect> effects) {
		super(shooter);
		this.effects = effects;
	}

	public Collection<PotionEffect> getEffects() {
		return this.effects;
	}
}
