// Stand-in for Bukkit's Projectile.
package org.bukkit.entity;

public class Projectile implements Entity {

	private final Player shooter;

	public Projectile(final Player shooter) {
		this.shooter = shooter;
	}

	/**
	 * Bukkit's getShooter returns a ProjectileSource.
	 */
	public Player getShooter() {
		return this.shooter;
	}
}
