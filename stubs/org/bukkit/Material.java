// Stand-in for Bukkit's item types, those the plug-in names.
package org.bukkit;

public enum Material {
	GOLD_SWORD, EMERALD, RED_ROSE
}
