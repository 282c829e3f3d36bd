// Stand-in for Bukkit's Player: what it is sent is printed as [NAME] text.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender {

	private final String name;
	private final UUID uuid;
	private Location location;
	private int level;
	private Player killer;
	private Inventory openInventory;

	public Player(final String name, final Location location) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
		this.location = location;
	}

	public String getName() {
		return this.name;
	}

	public String getDisplayName() {
		return this.name;
	}

	public UUID getUniqueId() {
		return this.uuid;
	}

	public Location getLocation() {
		return this.location;
	}

	public void teleport(final Location location) {
		this.location = location;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public Player getKiller() {
		return this.killer;
	}

	public void setKiller(final Player killer) {
		this.killer = killer;
	}

	@Override
	public void sendMessage(final String message) {
		System.out.println("[" + this.name + "] "
				+ ChatColor.stripColor(message));
	}

	public void chat(final String message) {
		// Commands go straight to dispatch without the PlayerCommandPreprocessEvent that a real
		// server fires first.
		if (message.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, message.substring(1));
			return;
		}
		if (!Bukkit.getServer().getPluginManager()
				.callEvent(new PlayerChatEvent(this, message))
				.isCancelled()) {
			Bukkit.getServer().broadcastMessage(
					"<" + this.name + "> " + message);
		}
	}

	public void addPotionEffects(final Collection<PotionEffect> effects) {
		System.out.println("* " + this.name + " gets the effects " + effects);
	}

	/**
	 * Returns the inventory or null, whereas Bukkit returns an InventoryView.
	 */
	public Inventory getOpenInventory() {
		return this.openInventory;
	}

	public void openInventory(final Inventory inventory) {
		this.openInventory = inventory;
		System.out.println("* " + this.name + " opens " + inventory);
	}

	/**
	 * Fires no InventoryCloseEvent, unlike a real server.
	 */
	public void closeInventory() {
		if (this.openInventory != null) {
			System.out.println("* " + this.name + " closes "
					+ this.openInventory.getTitle());
			this.openInventory = null;
		}
	}
}
