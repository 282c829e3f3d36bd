// Stand-in for Bukkit's Location.
package org.bukkit;

/**
 * Unlike Bukkit, distance here accepts two null worlds instead of throwing.
 */
public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(final World world, final double x, final double y,
			final double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public double getX() {
		return this.x;
	}

	public double getZ() {
		return this.z;
	}

	public double distance(final Location o) {
		if (o.world != this.world) {
			throw new IllegalArgumentException("Another world");
		}
		return Math.hypot(Math.hypot(this.x - o.x, this.y - o.y), this.z - o.z);
	}
}
