// Stand-in for WorldGuard's ProtectedRegion: a box over all heights, with a pvp flag.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.flags.StateFlag;

public class ProtectedRegion {

	private final double x1;
	private final double z1;
	private final double x2;
	private final double z2;
	private StateFlag.State pvp;

	public ProtectedRegion(final double x1, final double z1, final double x2,
			final double z2) {
		this.x1 = x1;
		this.z1 = z1;
		this.x2 = x2;
		this.z2 = z2;
	}

	public boolean contains(final Location l) {
		return (l.getX() - this.x1) * (l.getX() - this.x2) <= 0
				&& (l.getZ() - this.z1) * (l.getZ() - this.z2) <= 0;
	}

	/**
	 * The flag argument is ignored and every flag reads the one pvp state, unlike WorldGuard,
	 * which keeps a value per flag.
	 */
	public StateFlag.State getFlag(final StateFlag flag) {
		return this.pvp;
	}

	public void setFlag(final StateFlag flag, final StateFlag.State value) {
		this.pvp = value;
	}
}
