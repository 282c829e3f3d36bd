// Stand-in for the server program: loads the plug-ins, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final World world = new World();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(final String message) {
			System.out.println("[console] " + ChatColor.stripColor(message));
		}
	};

	public Server() {
		Bukkit.server = this;
	}

	public static void main(final String[] args) throws Exception {
		final Server server = new Server();
		server.enable(new ByteArrayInputStream(
				"{name: Vault, main: net.milkbowl.vault.Vault, commands: {}}"
						.getBytes()));
		server.enable(new ByteArrayInputStream(
				"{name: WorldGuard, main: com.sk89q.worldguard.bukkit.WorldGuardPlugin, commands: {}}"
						.getBytes()));
		server.enable(Server.class.getResourceAsStream("/plugin.yml"));
		final BufferedReader in = new BufferedReader(new InputStreamReader(
				System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.run(line.trim());
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
			// Scheduled tasks run after each console line, standing in for the next tick of a real
			// server.
			server.scheduler.tick();
		}
		for (final Plugin plugin : server.pluginManager.getPlugins()) {
			server.pluginManager.disablePlugin(plugin);
		}
	}

	public JavaPlugin enable(final InputStream pluginYml)
			throws ReflectiveOperationException {
		final PluginDescriptionFile description = new PluginDescriptionFile(
				pluginYml);
		// Each plug-in is enabled as soon as it loads, in call order. Bukkit loads every plug-in
		// first and orders enabling by dependencies.
		final JavaPlugin plugin = JavaPlugin.load(description);
		this.pluginManager.addPlugin(plugin);
		for (final String command : description.getCommands().keySet()) {
			this.commands.put(command, plugin);
		}
		plugin.setEnabled(true);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public ServicesManager getServicesManager() {
		return this.servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}

	/**
	 * Exact name lookup, unlike Bukkit's getPlayer(String), which also matches a name prefix.
	 */
	public Player getPlayer(final String name) {
		return this.players.get(name);
	}

	public void broadcastMessage(final String message) {
		for (final Player player : this.players.values()) {
			player.sendMessage(message);
		}
	}

	public void dispatchCommand(final CommandSender sender, final String line) {
		final String[] words = line.split(" +");
		final JavaPlugin plugin = this.commands.get(words[0]);
		if (plugin == null || !plugin.isEnabled()) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// The result of onCommand is dropped, so returning false sends no usage message, unlike
		// Bukkit.
		plugin.onCommand(sender, new Command(words[0]), words[0],
				Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Reads a test-only console language: NAME ACTION ARGS for a known player, otherwise a bare
	 * action such as join, console or region. Bukkit's console takes only commands.
	 */
	private void run(final String line) {
		final String[] w = line.split(" +");
		final Player p = this.players.get(w[0]);
		final Player other = w.length > 2 ? this.players.get(w[2]) : null;
		final Economy economy = this.servicesManager.getRegistration(
				Economy.class).getProvider();
		switch (p == null || w.length < 2 ? w[0] : w[1]) {
		case "join":
			this.players.put(w[1], new Player(w[1], this.at(w, 2)));
			this.pluginManager.callEvent(new PlayerJoinEvent(this.players
					.get(w[1])));
			break;
		case "console":
			this.dispatchCommand(this.console,
					line.split(" +", 2)[1].replaceFirst("^/", ""));
			break;
		case "region":
			final ProtectedRegion region = new ProtectedRegion(
					Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					Double.parseDouble(w[4]), Double.parseDouble(w[5]));
			if (w.length > 6) {
				region.setFlag(DefaultFlag.PVP, w[6].equals("allow")
						? StateFlag.State.ALLOW : StateFlag.State.DENY);
			}
			WGBukkit.getRegionManager(this.world).addRegion(region);
			break;
		case "say":
			p.chat(line.split(" +", 3)[2]);
			break;
		case "move":
			p.teleport(this.at(w, 2));
			this.pluginManager.callEvent(new PlayerMoveEvent(p));
			break;
		case "hit":
			this.damage(p, other);
			break;
		case "shoot":
			this.damage(new Projectile(p), other);
			break;
		case "throw":
			final ThrownPotion potion = new ThrownPotion(p,
					Arrays.asList(new PotionEffect("POISON")));
			this.damage(potion, other);
			final PotionSplashEvent splash = this.pluginManager
					.callEvent(new PotionSplashEvent(potion, Arrays.asList(other)));
			System.out.println("* the splash " + (splash.isCancelled()
					? "was cancelled" : "went through"));
			if (!splash.isCancelled()) {
				other.addPotionEffects(potion.getEffects());
			}
			break;
		case "kill":
			other.setKiller(p);
			this.pluginManager.callEvent(new PlayerDeathEvent(other));
			// Respawn fires right after death, unlike a real server, where it waits until the
			// player respawns.
			this.pluginManager.callEvent(new PlayerRespawnEvent(other));
			break;
		case "quit":
			this.pluginManager.callEvent(new PlayerQuitEvent(p));
			this.players.remove(w[0]);
			break;
		case "click":
			System.out.println("* the click "
					+ (this.pluginManager.callEvent(
							new InventoryClickEvent(p, p.getOpenInventory(),
									Integer.parseInt(w[2]))).isCancelled()
							? "was cancelled" : "went through"));
			break;
		case "level":
			p.setLevel(Integer.parseInt(w[2]));
			break;
		case "money":
			economy.depositPlayer(p,
					Double.parseDouble(w[2]) - economy.getBalance(p));
			break;
		case "info":
			System.out.println("* " + w[0] + ": level " + p.getLevel()
					+ ", balance " + economy.getBalance(p));
			break;
		default:
			System.out.println("* unknown line: " + line);
		}
	}

	private void damage(final Entity damager, final Player victim) {
		// The event is only reported: no health is lost even when it goes through, unlike on a
		// real server.
		System.out.println("* damage to " + victim.getName()
				+ (this.pluginManager.callEvent(
						new EntityDamageByEntityEvent(damager, victim))
						.isCancelled() ? " was cancelled" : " went through"));
	}

	private Location at(final String[] w, final int from) {
		return new Location(w.length > from + 3 ? this.worlds.computeIfAbsent(
				w[from + 3], name -> new World()) : this.world,
				Double.parseDouble(w[from]),
				Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}
}
