// Stand-in for the Vault plug-in, offering an in-memory economy.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {

	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	/**
	 * Registers itself as the economy, unlike the real Vault, which only bridges to an economy
	 * from another plug-in.
	 */
	@Override
	public void onEnable() {
		this.getServer().getServicesManager().register(Economy.class, this);
	}

	@Override
	public double getBalance(final Player player) {
		return this.balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public void withdrawPlayer(final Player player, final double amount) {
		this.depositPlayer(player, -amount);
	}

	@Override
	public void depositPlayer(final Player player, final double amount) {
		this.balances.put(player.getUniqueId(), this.getBalance(player) + amount);
	}
}
