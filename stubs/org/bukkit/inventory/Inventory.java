// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

/**
 * A class here, while Bukkit's Inventory is an interface.
 */
public class Inventory {

	private final String title;
	private final ItemStack[] contents;

	public Inventory(final int size, final String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public String getTitle() {
		return this.title;
	}

	public void setContents(final ItemStack[] items) {
		System.arraycopy(items, 0, this.contents, 0, this.contents.length);
	}

	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder(this.title);
		for (int slot = 0; slot < this.contents.length; slot++) {
			if (this.contents[slot] != null) {
				text.append("\n*   ").append(slot).append(": ")
						.append(this.contents[slot]);
			}
		}
		return text.toString();
	}
}
