// Stand-in for Bukkit's ItemStack; the amount is always one.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(final Material type) {
		this.type = type;
	}

	/**
	 * The amount is ignored, unlike in Bukkit.
	 */
	public ItemStack(final Material type, final int amount) {
		this(type);
	}

	/**
	 * Returns the shared meta rather than a copy, as Bukkit gives.
	 */
	public ItemMeta getItemMeta() {
		return this.meta;
	}

	public void setItemMeta(final ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return this.type + " \"" + this.meta.getDisplayName()
				+ "\" " + this.meta.getLore();
	}
}
