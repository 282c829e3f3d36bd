// Stand-in for Bukkit's chat colours: each prints as a section sign and a code.
package org.bukkit;

public enum ChatColor {
	GREEN, RED, GOLD, GRAY;

	@Override
	public String toString() {
		return "\u00a7" + "ac67".charAt(this.ordinal());
	}

	public static String stripColor(final String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
