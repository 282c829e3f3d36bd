// Stand-in for Bukkit's PotionEffect.
package org.bukkit.potion;

public class PotionEffect {

	private final String type;

	/**
	 * No duration or amplifier.
	 */
	public PotionEffect(final String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return this.type;
	}
}
