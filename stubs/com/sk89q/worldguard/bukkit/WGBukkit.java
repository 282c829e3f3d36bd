// Stand-in for WorldGuard's WGBukkit.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * Makes one region manager per world, never null.
 */
public final class WGBukkit {

	private static final Map<World, RegionManager> MANAGERS = new HashMap<World, RegionManager>();

	public static RegionManager getRegionManager(final World world) {
		return MANAGERS.computeIfAbsent(world, w -> new RegionManager());
	}
}
