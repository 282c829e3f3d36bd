/*
 * A chest-style menu of clickable icons. setOption fills named slots, and open shows a player a
 * new inventory holding those icons and records it. The click listener cancels every click in a
 * recorded inventory and hands the clicked option's name to the handler. Through the event, the
 * handler decides whether the player's view closes, one scheduled task later, and whether this
 * menu stops listening. The constructor registers the listener, so a menu reacts to clicks as soon
 * as it is built.
 */
package com.lanvotra.pvpduel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class IconMenu implements Listener {

	private final String name;
	private final int size;
	private final OptionClickEventHandler handler;
	private final Plugin plugin;
	private final String[] optionNames;
	private final ItemStack[] optionIcons;
	/**
	 * Every inventory that open has shown. Nothing here removes entries, so clicks in any of them
	 * are handled until the listener is unregistered.
	 */
	private final List<Inventory> opened = new ArrayList<Inventory>();

	public IconMenu(final String name, final int size,
			final OptionClickEventHandler handler, final Plugin plugin) {
		this.name = name;
		this.size = size;
		this.handler = handler;
		this.plugin = plugin;
		// Both arrays are indexed by slot; a slot whose name is null counts as empty when clicked.
		this.optionNames = new String[size];
		this.optionIcons = new ItemStack[size];
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Position must lie in 0..size-1 or the array store throws. The given stack itself gets the
	 * name and lore and is the one stored.
	 */
	public IconMenu setOption(final int position, final ItemStack icon,
			final String name, final String... info) {
		final ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		// Each extra string becomes one lore line; passing none gives empty lore.
		meta.setLore(Arrays.asList(info));
		icon.setItemMeta(meta);
		this.optionNames[position] = name;
		this.optionIcons[position] = icon;
		return this;
	}

	public void open(final Player player) {
		final Inventory inventory = Bukkit.createInventory(player, this.size,
				this.name);
		// Each call builds a fresh inventory, so two players never share one.
		inventory.setContents(this.optionIcons);
		this.opened.add(inventory);
		player.openInventory(inventory);
	}

	@EventHandler
	public void onInventoryClick(final InventoryClickEvent event) {
		// Only inventories this menu opened are handled; clicks in any other inventory pass on
		// unchanged.
		if (!this.opened.contains(event.getInventory())) {
			return;
		}
		// Cancelled before the slot check, so clicks in empty slots and in the player's own rows
		// are blocked too.
		event.setCancelled(true);
		final int slot = event.getRawSlot();
		// Raw slots from 0 to size-1 are the menu's own. With size 9, raw slot 12 lies in the
		// player's inventory below and is ignored; a negative slot is a click outside the slots.
		if (slot < 0 || slot >= this.size || this.optionNames[slot] == null) {
			return;
		}
		final OptionClickEvent e = new OptionClickEvent(this.optionNames[slot]);
		this.handler.onOptionClick(e);
		if (e.willClose) {
			final Player player = event.getWhoClicked();
			// Closing is deferred to a task because Bukkit does not allow closing an inventory
			// from inside its own click event.
			Bukkit.getServer().getScheduler().runTask(this.plugin, new Runnable() {

				@Override
				public void run() {
					player.closeInventory();
				}
			});
		}
		if (e.willDestroy) {
			// Only stops listening; the recorded inventories and any views still open are left as
			// they are.
			HandlerList.unregisterAll(this);
		}
	}

	public interface OptionClickEventHandler {

		void onOptionClick(OptionClickEvent event);
	}

	public static class OptionClickEvent {

		private final String name;
		/**
		 * Closing after a click is the default, so a handler must call setWillClose(false) to keep
		 * the menu open.
		 */
		private boolean willClose = true;
		private boolean willDestroy;

		public OptionClickEvent(final String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public void setWillClose(final boolean willClose) {
			this.willClose = willClose;
		}

		public void setWillDestroy(final boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}
}
