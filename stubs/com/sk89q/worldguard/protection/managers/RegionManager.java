// Stand-in for WorldGuard's RegionManager.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {

	private final List<ProtectedRegion> regions = new ArrayList<ProtectedRegion>();

	public void addRegion(final ProtectedRegion region) {
		this.regions.add(region);
	}

	/**
	 * A plain list in insertion order, unlike WorldGuard's ApplicableRegionSet, which also weighs
	 * region priorities.
	 */
	public List<ProtectedRegion> getApplicableRegions(final Location location) {
		final List<ProtectedRegion> applicable = new ArrayList<ProtectedRegion>();
		for (final ProtectedRegion region : this.regions) {
			if (region.contains(location)) {
				applicable.add(region);
			}
		}
		return applicable;
	}
}
