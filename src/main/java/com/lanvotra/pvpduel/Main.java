/*
 * Runs one-on-one player duels on a Bukkit server, with optional stakes in Vault money and
 * experience levels. A challenger runs /duel <target> to enter a chat-driven setup, where
 * playerChat reads the words money, xp, send and cancel and the numbers typed after them. The
 * target accepts by running /duel on the challenger, which checks both players' balances and
 * levels and then pairs them through createduel. While two players are paired, the damage and
 * potion handlers only allow hits between the partners, except where a WorldGuard region allows
 * PvP. The move, quit and death handlers end a duel through finishduel, which moves the stakes
 * from loser to winner, and all state lives in static maps keyed by Player that every handler
 * shares.
 */
package com.lanvotra.pvpduel;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	invsaveandload inv;
	String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "PVPDuels"
			+ ChatColor.GRAY + "] ";

	/**
	 * Each dueling player maps to their partner, stored in both directions by createduel; a null
	 * value or a missing key both mean "not in a duel".
	 */
	public static Map<Player, Player> duels = new HashMap<Player, Player>();

	/**
	 * True while the player is in the chat setup; onCommand sets it, and send or cancel in
	 * playerChat removes it.
	 */
	public static Map<Player, Boolean> duelsmenu = new HashMap<Player, Boolean>();
	/**
	 * Money stake chosen by the challenger; onCommand sets it to 0 when setup starts, and
	 * finishduel reads it to find the stake.
	 */
	public static Map<Player, Integer> duelsmenumoney = new HashMap<Player, Integer>();
	/**
	 * True while the challenger's next chat line is to be read as a money amount.
	 */
	public static Map<Player, Boolean> duelsmenumoneyselect = new HashMap<Player, Boolean>();

	/**
	 * Experience-level stake chosen by the challenger, starting at 0; read on accept, on death and
	 * in finishduel.
	 */
	public static Map<Player, Integer> duelsmenuxp = new HashMap<Player, Integer>();
	public static Map<Player, Boolean> duelsmenuxpselect = new HashMap<Player, Boolean>();

	public static Map<Player, Player> duelsmenuplayer = new HashMap<Player, Player>();
	/**
	 * Challenger to target once a request is sent; an accept is recognised when the target's /duel
	 * finds this entry pointing at them.
	 */
	public static Map<Player, Player> duelsrequests = new HashMap<Player, Player>();
	/**
	 * Read on accept and passed to createduel, which files it under the match id.
	 */
	public static Map<Player, Double> duelsamout = new HashMap<Player, Double>();

	/**
	 * Both partners map to one random match id that createduel creates.
	 */
	public static Map<Player, UUID> duelsUUID = new HashMap<Player, UUID>();
	public static Map<UUID, Double> duelsplayamout = new HashMap<UUID, Double>();

	/**
	 * Level recorded at a duel death; onPlayerRespawn subtracts playerxpmin from it.
	 */
	public static Map<Player, Integer> playerxp = new HashMap<Player, Integer>();
	public static Map<Player, Integer> playerxpmin = new HashMap<Player, Integer>();

	/**
	 * Target chosen by the challenger during setup; the send and showcreatemessage paths both read
	 * it.
	 */
	public static Map<Player, Player> duelscreatereqest = new HashMap<Player, Player>();

	/**
	 * These message fields are read once, when the object is built, so a later reloadConfig from
	 * /duelreload does not refresh them.
	 */
	String runawaywinner = this.getConfig().getString(
			"Messages.runaway.winner");
	String runawayloser = this.getConfig().getString("Messages.runaway.loser");

	String duelincomingplayer = this.getConfig().getString(
			"Messages.duelincoming.fromplayer");
	String selectedmoney = this.getConfig().getString(
			"Messages.selected.money");
	String selectedxp = this.getConfig().getString("Messages.selected.xp");
	String duelaccept = this.getConfig().getString("Messages.Deul.accept");
	String duelsended = this.getConfig().getString("Messages.Deul.sended");
	String duelscanceld = this.getConfig().getString("Messages.Deul.canceld");
	String entermoney = this.getConfig().getString("Messages.create.entermoney");
	String enterxp = this.getConfig().getString("Messages.create.enterxp");
	String notenoughxp = this.getConfig().getString("Messages.error.notenoughxp");
	String vadidxp = this.getConfig().getString("Messages.error.vadidxp");
	String notenoughmoney = this.getConfig().getString("Messages.error.notenoughmoney");
	String vadidmoney = this.getConfig().getString("Messages.error.vadidmoney");
	String disconnectwinner = this.getConfig().getString("Messages.disconnect.winner");
	String disconnectloser = this.getConfig().getString("Messages.disconnect.loser");
	String winnerkiller = this.getConfig().getString("Messages.kill.winner");
	String loserkiller = this.getConfig().getString("Messages.kill.loser");

	/**
	 * Returns null when no plugin named WorldGuard is loaded or when it is not a WorldGuardPlugin.
	 */
	private WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		// WorldGuard may not be loaded
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}

	/**
	 * Set by setupEconomy and used for balance checks in chat and commands and for payouts in
	 * finishduel.
	 */
	public static Economy econ = null;

	/**
	 * Returns false when Vault is absent or no Economy provider is registered; onEnable then
	 * disables the plugin.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	public WorldGuardPlugin WorldGuard = null;

	@Override
	public void onEnable() {
		// The flee distance is stored as the string "25" and read with Integer.parseInt, so it
		// must be a whole number.
		getConfig().addDefault("Allowed-fleed-distance", "25");
		getConfig().addDefault("Messages.runaway.winner",
				"Your opponent has ran away, you won the duel!");
		getConfig().addDefault("Messages.runaway.loser",
				"You have lost the duel because you ran away!");
		getConfig().addDefault("Messages.duelincoming.fromplayer",
				"Duel challange incoming from: %player%");
		getConfig().addDefault("Messages.selected.money",
				"Money selected: %money%");
		getConfig().addDefault("Messages.selected.xp", "Xp selected: %xp%");
		getConfig().addDefault("Messages.Deul.accept",
				"To accept this duel type: /duel %player%");
		getConfig().addDefault("Messages.Deul.sended",
				"Sended the duel request succesfully!");
		getConfig().addDefault("Messages.Deul.canceld",
				"Succesfully canceld the request!");
		getConfig().addDefault("Messages.create.entermoney",
				"Please enter the amout of money you want to play with:");
		getConfig().addDefault("Messages.create.enterxp",
				"Please enter the amout of xp you want to play with:");
		getConfig().addDefault("Messages.error.notenoughxp",
				"You dont have that mutch xp!");
		getConfig().addDefault("Messages.error.vadidxp",
				"Please enter a vadid amout of xp!");
		getConfig().addDefault("Messages.error.notenoughmoney",
				"You dont have that mutch money!");
		getConfig().addDefault("Messages.error.vadidmoney",
				"Please enter a vadid amout of money!");
		getConfig().addDefault("Messages.disconnect.winner",
				"Your oppenent has left the duel! You have won the duel!");
		getConfig().addDefault("Messages.disconnect.loser",
				"You have lost because you disconnected!");
		getConfig().addDefault("Messages.kill.winner", "You have killed your opponent! You have won the duel!");
		getConfig().addDefault("Messages.kill.loser", "You have lost the duel!");
		// copyDefaults writes only missing keys into the file on saveConfig, so values already in
		// the file are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();

		getWorldGuard();

		// Listeners are registered before the economy check below.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		// Without a Vault economy provider the plugin disables itself, because the stake code
		// calls econ.
		if (!setupEconomy()) {
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		final PluginDescriptionFile pdfFile = this.getDescription();
		final Logger logger = this.getLogger();
		logger.info(pdfFile.getName() + "has been enabled (V."
				+ pdfFile.getVersion() + ") Made by ExampleAuthor!t");
	}

	@Override
	public void onDisable() {
		final PluginDescriptionFile pdfFile = this.getDescription();
		final Logger logger = this.getLogger();
		logger.info(pdfFile.getName()
				+ "has been disabled (V." + pdfFile.getVersion()
				+ ") Made by ExampleAuthor!");
	}

	/**
	 * On every move by a dueling player, measures the distance to the partner; being in a
	 * different world counts as Float.MAX_VALUE.
	 */
	@EventHandler
	public void onPlayerMove(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (duels.get(p) != null) {
			final Player a = duels.get(p);

			final float distance = p.getWorld() != a.getWorld() ? Float.MAX_VALUE
					: (float) p.getLocation().distance(a.getLocation());
			final float configdistance = Integer
					.parseInt(this.getConfig().getString(
							"Allowed-fleed-distance"));

			// The player whose move triggered the check is passed as the loser; with a limit of 25
			// and a partner 30 blocks away, the mover loses.
			if (distance > configdistance) {
				this.finishduel(p, this.runawaywinner, this.runawayloser);
			}
		}

	}

	/**
	 * Intercepts chat from a challenger in setup and cancels each handled line so it is not
	 * broadcast; keywords are checked first, then a pending xp amount, then a pending money
	 * amount.
	 */
	@EventHandler
	public void playerChat(final PlayerChatEvent e) {

		final Player p = e.getPlayer();

		// No entry means the player is not in setup, so the chat passes through normally.
		if (this.duelsmenu.get(e.getPlayer()) == null) {
			return;
		}
		if (this.duelsmenu.get(e.getPlayer())) {

			// Send: delivers the request to the stored target, either as an inventory menu or as
			// chat lines.
			if (e.getMessage().equalsIgnoreCase("send")) {

				final Player t = this.duelscreatereqest.get(p);

				// Per-target setting toggled by /settings and stored under the target's UUID;
				// getBoolean gives false when it is unset, so chat lines are the default.
				if (this.getConfig().getBoolean(
						"Player-settings." + t.getUniqueId()
								+ ".enableinventorypopup.duel")) {

					// Clicked option names are compared ignoring case; Accept makes the target
					// chat /duel <challenger>, which reaches the accept branch of onCommand, and
					// the two info items keep the menu open.
					final IconMenu menu = new IconMenu(
							"Duel invitation from " + p.getDisplayName(), 9,
							new IconMenu.OptionClickEventHandler() {

								@Override
								public void onOptionClick(
										final IconMenu.OptionClickEvent event) {

									if (event.getName().equalsIgnoreCase(
											"accept")) {
										t.chat("/duel " + p.getName());
										event.setWillDestroy(true);
									}

									if (event.getName()
											.equalsIgnoreCase("deny")) {

										event.setWillDestroy(true);
									}

									if (event.getName().equalsIgnoreCase(
											"Duel money info")) {
										event.setWillClose(false);
									}
									if (event.getName().equalsIgnoreCase(
											"Duel xp info")) {
										event.setWillClose(false);
									}

								}

							}, this).setOption(0,
							new ItemStack(Material.GOLD_SWORD, 1), "Accept",
							"Accept a duel with: " + p.getDisplayName())
							.setOption(3,
									new ItemStack(Material.EMERALD, 1),
									"Duel xp info",
									"Duel " + p.getDisplayName() + " for "
											+ this.duelsmenuxp.get(p) + " xp")
							.setOption(
									4,
									new ItemStack(Material.EMERALD, 1),
									"Duel money info",
									"Duel " + p.getDisplayName() + " for "
											+ this.duelsmenumoney.get(p)
											+ " usd")
							.setOption(
									8,
									new ItemStack(Material.RED_ROSE, 1),
									"Deny",
									"Deny the duel with: " + p.getDisplayName());
					menu.open(t);
				} else {
					t.sendMessage(this.prefix
							+ this.duelincomingplayer.replaceAll("%player%",
									p.getName()));
					t.sendMessage(this.prefix
							+ this.selectedmoney.replaceAll("%money%",
									this.duelsmenumoney.get(p).toString()));
					t.sendMessage(this.prefix
							+ this.selectedxp.replaceAll("%xp%",
									this.duelsmenuxp.get(p).toString()));

					t.sendMessage(this.prefix
							+ this.duelaccept.replaceAll("%player%", p.getName()));

				}

				// The request entry lets the target's /duel recognise the challenge, and removing
				// duelsmenu stops chat interception; the target, money and xp entries are kept for
				// accept and finishduel.
				this.duelsrequests.put(p, t);
				duelsmenu.remove(p);

				clearmessage(p);

				p.sendMessage(this.prefix + this.duelsended);
				e.setCancelled(true);
				return;
			}

			// Cancel: drops every setup entry for the challenger, including any request already
			// sent.
			if (e.getMessage().equalsIgnoreCase("cancel")) {
				this.duelscreatereqest.remove(p);
				this.duelsrequests.remove(p);
				this.duelsmenumoney.remove(p);
				this.duelsmenuxp.remove(p);
				this.duelsmenu.remove(p);

				clearmessage(p);

				p.sendMessage(this.prefix + this.duelscanceld);
				e.setCancelled(true);
				return;

			}

			// Marks money as the pending amount and clears the xp flag, so the next line is parsed
			// as money.
			if (e.getMessage().equalsIgnoreCase("money")) {
				clearmessage(p);
				p.sendMessage(this.prefix + this.entermoney);

				this.duelsmenumoneyselect.put(p, true);
				this.duelsmenuxpselect.put(p, false);
				e.setCancelled(true);
				return;

			}

			// Marks xp as pending and removes the money flag, so the xp branch below reads the
			// next line.
			if (e.getMessage().equalsIgnoreCase("xp")) {
				clearmessage(p);
				p.sendMessage(this.prefix + this.enterxp);

				this.duelsmenuxpselect.put(p, true);
				this.duelsmenumoneyselect.remove(p);
				e.setCancelled(true);
				return;

			}

			// The xp amount must parse as a non-negative int no greater than the player's level;
			// for example, at level 12 typing 15 is rejected and the flag stays set for another
			// try, while typing 10 stores it and redraws the menu.
			if ((this.duelsmenuxpselect.get(p) != null)
					&& this.duelsmenuxpselect.get(p)) {

				// isInt guards the parse, so a non-number or an int overflow gives the error
				// message instead of an exception.
				if (isInt(e.getMessage())
						&& Integer.parseInt(e.getMessage()) >= 0) {

					final int xp = Integer.parseInt(e.getMessage());

					if (p.getLevel() >= xp) {
						this.duelsmenuxp.put(p, xp);
						clearmessage(p);
						showcreatemessage(p);

						e.setCancelled(true);
						this.duelsmenuxpselect.remove(p);
						return;
					} else {
						p.sendMessage(this.prefix + this.notenoughxp);
						e.setCancelled(true);
						return;
					}

				} else {
					p.sendMessage(this.prefix + this.vadidxp);
					e.setCancelled(true);
					return;
				}

			}
			// With no money flag (money never chosen, or removed by choosing xp), any unrecognised
			// line just redraws the menu.
			if (this.duelsmenumoneyselect.get(p) == null) {
				clearmessage(p);
				showcreatemessage(p);
				e.setCancelled(true);
				return;

			}

			// The money amount is checked against the Vault balance; with a balance of 100, typing
			// 150 gives notenoughmoney and the flag stays set.
			if (this.duelsmenumoneyselect.get(p)) {

				if (isInt(e.getMessage())
						&& Integer.parseInt(e.getMessage()) >= 0) {
					final int money = Integer.parseInt(e.getMessage());
					if (econ.getBalance(p) >= money) {

						this.duelsmenumoney.put(p, money);
						clearmessage(p);
						showcreatemessage(p);

						this.duelsmenumoneyselect.remove(p);
						e.setCancelled(true);
						return;

					} else {
						p.sendMessage(this.prefix + this.notenoughmoney);
						e.setCancelled(true);
						return;

					}
				} else {
					p.sendMessage(this.prefix + this.vadidmoney);
					e.setCancelled(true);
					return;

				}

			}

		}
	}

	/**
	 * The quitting player is passed as the loser; finishduel does nothing if they are not paired.
	 */
	@EventHandler
	public void onPlayerDisconnect(final PlayerQuitEvent e) {
		final Player p = e.getPlayer();
		this.finishduel(p, this.disconnectwinner, this.disconnectloser);
	}

	/**
	 * Seeds null entries, so lookups in both maps read as "no duel" and "no request".
	 */
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		this.duels.put(p, null);
		this.duelsrequests.put(p, null);
	}

	/**
	 * Acts only when the dead player is dueling and the killer is a player.
	 */
	@EventHandler
	public void onPlayerDeath(final PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			final Player p = e.getEntity();

			if (this.duels.get(p) != null) {

				if (p.getKiller() instanceof Player) {
					// Records the death level and zeroes the dropped experience, so
					// onPlayerRespawn can set the level directly.
					this.playerxp.put(p, p.getLevel());

					e.setDroppedExp(0);

					if (this.duelsmenuxp.get(p) != null) {
						this.playerxpmin.put(p, this.duelsmenuxp.get(p));
					}
					// The xp stake sits in the challenger's setup entry, so when the victim has
					// none, the killer's entry is used.
					if (this.duelsmenuxp.get(p) == null) {
						this.playerxpmin.put(p,
								this.duelsmenuxp
										.get(p.getKiller()));
					}
					this.finishduel(p, this.winnerkiller, this.loserkiller);

				}

			}

		}
	}

	/**
	 * Sets the respawned level to the death level minus the stake; for example, dying at 20 with a
	 * stake of 5 gives 15. Both entries are then removed so this applies once.
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {

		if (playerxpmin.get(e.getPlayer()) != null) {

			int xp = playerxp.get(e.getPlayer());
			int xpmin = playerxpmin.get(e.getPlayer());

			e.getPlayer().setLevel(xp - xpmin);

			playerxp.remove(e.getPlayer());
			playerxpmin.remove(e.getPlayer());
		}

	}

	/**
	 * Every splash is cancelled; when the thrower's duel partner is among the affected entities,
	 * the potion's effects go to that partner alone. A thrower who is not dueling gives a null
	 * lookup, which matches no entity.
	 */
	@EventHandler
	public void onPotionSplash(PotionSplashEvent event) {

		if (event.getAffectedEntities().contains(
				duels.get(event.getPotion().getShooter()))) {

			Player damaged = duels.get(event.getPotion().getShooter());
			damaged.addPotionEffects(event.getPotion().getEffects());
			event.setCancelled(true);
		} else {
			event.setCancelled(true);
		}

	}

	/**
	 * The thrown potion, projectile and player blocks are checked in that order; a ThrownPotion is
	 * also a Projectile, so it passes through both and the later decision stands.
	 */
	@EventHandler
	public boolean onEntityDamage(EntityDamageByEntityEvent e) {

		if (e.getDamager() instanceof ThrownPotion
				&& (e.getEntity() instanceof Player)) {
			ThrownPotion potion = (ThrownPotion) e.getDamager();

			Player p = (Player) e.getEntity();
			// Checking region pvp allow
			for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
					.getApplicableRegions(p.getLocation())) {
				// The first region at the victim that allows PvP lets the hit through and returns
				// at once; each other region cancels it and records the victim's level.
				if (StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))) {
					e.setCancelled(false);
					return true;
				} else {
					playerxp.put(p, p.getLevel());
					e.setCancelled(true);
				}
			}

			// Otherwise the hit stands only if the shooter's duel partner is this victim; a
			// shooter that is not dueling gives null and is cancelled.
			if (duels.get(potion.getShooter()) != p) {
				e.setCancelled(true);
			} else {
				e.setCancelled(false);
			}

		}

		// Checking Projectile

		if (e.getDamager() instanceof Projectile
				&& (e.getEntity() instanceof Player)) {

			Projectile d = (Projectile) e.getDamager();
			Player p = (Player) e.getEntity();
			// Checking region pvp allow
			for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
					.getApplicableRegions(p.getLocation())) {
				if (StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))) {
					e.setCancelled(false);
					return true;
				} else {
					playerxp.put(p, p.getLevel());
					e.setCancelled(true);
				}
			}

			// Same partner rule for any projectile, keyed by its shooter.
			if (duels.get(d.getShooter()) != p) {
				e.setCancelled(true);
			} else {
				e.setCancelled(false);
			}

		}

		// Checking Player

		if (e.getDamager() instanceof Player && (e.getEntity() instanceof Player)) {
			Player d = (Player) e.getDamager();
			Player p = (Player) e.getEntity();

			for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
					.getApplicableRegions(p.getLocation())) {
				if (StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))) {
					e.setCancelled(false);
					return true;
				} else {
					playerxp.put(p, p.getLevel());
					e.setCancelled(true);
				}
			}

			// Melee hits are allowed only from the victim's duel partner, unless a PvP-allowing
			// region already returned above.
			if (duels.get(d) == p) {
				e.setCancelled(false);
				return true;

			} else {
				e.setCancelled(true);
				return true;

			}

		} else {
			// Damage from a non-player keeps whatever the projectile blocks decided, or the
			// event's own state.
			return true;
		}
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String commandLabel, final String[] args) {
		// Console senders are rejected, since every branch needs a Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage(this.prefix + ChatColor.RED
					+ "This plugin is for players only!");
			return true;
		}
		final Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("duel")) {
			if (this.duels.get(p) != null) {
				p.sendMessage(this.prefix + "You are already in a duel!");
			} else {
				if (args.length == 0) {
					p.sendMessage(this.prefix + ChatColor.RED
							+ "Please specify a player.");
					return true;
				}
				final Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					p.sendMessage(this.prefix + ChatColor.RED
							+ "Could not find player " + args[0] + "!");
					return true;
				}
				if (target == p) {
					p.sendMessage(this.prefix + ChatColor.RED
							+ "You cannot duel yourself!");
					return true;
				}
				// Accept branch: the target has a sent request pointing at this player. Both
				// players' money and levels are checked against the challenger's stakes, and a
				// failed check tells both players and changes nothing.
				if (this.duelsrequests.get(target) == p) {

					final int money = this.duelsmenumoney.get(target);
					final int xp = this.duelsmenuxp.get(target);

					if (econ.getBalance(p) < money) {
						p.sendMessage(this.prefix
								+ "You dont have enough money!");
						target.sendMessage(this.prefix
								+ "Your opponent doesnt have enough money!");
						return true;

					}
					if (p.getLevel() < xp) {
						p.sendMessage(this.prefix + "You dont have enough xp!");
						target.sendMessage(this.prefix
								+ "Your opponent doesnt have enough xp!");
						return true;
					}

					if (econ.getBalance(target) < money) {
						target.sendMessage(this.prefix
								+ "You dont have enough money!");
						p.sendMessage(this.prefix
								+ "Your opponent doesnt have enough money!");
						return true;

					}
					if (target.getLevel() < xp) {
						target.sendMessage(this.prefix
								+ "You dont have enough xp!");
						p.sendMessage(this.prefix
								+ "Your opponent doesnt have enough xp!");
						return true;
					}

					p.sendMessage(this.prefix
							+ "You have accepted a duel with: "
							+ target.getName());
					target.sendMessage(this.prefix + p.getName()
							+ " has accepted your duel request!, let the games begin!");

					final Double a = this.duelsamout.get(target);

					// p is the accepter and target is the challenger.
					this.createduel(p, target, a);
					return true;
				} else {
					// A new challenge needs the players within the flee limit minus 5 blocks; with
					// a limit of 25 they may be at most 20 blocks apart.
					final float distance = p.getWorld() != target.getWorld()
							? Float.MAX_VALUE : (float) p.getLocation().distance(
									target.getLocation());
					final float configdistance = Integer
							.parseInt(this.getConfig().getString(
									"Allowed-fleed-distance"));
					if (distance > configdistance - 5) {
						p.sendMessage(this.prefix
								+ "You have to be closer to you opponent");
						return true;
					}
				}
				// Setup starts only if the player is not already in it; stakes reset to 0 and the
				// menu is printed, so a repeated /duel during setup has no visible effect.
				if (this.duelsmenu.get(p) == null) {
					this.duelscreatereqest.put(p, target);
					this.duelsmenumoney.put(p, 0);
					this.duelsmenuxp.put(p, 0);
					this.duelsmenu.put(p, true);
					showcreatemessage(p);

				}

			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("pvpduels")) {
			p.sendMessage(ChatColor.GRAY
					+ "["
					+ ChatColor.GOLD
					+ "PVPDuels"
					+ ChatColor.GRAY
					+ " v1.0] The plugin is made by"
					+ ChatColor.GOLD
					+ " ExampleAuthor"
					+ ChatColor.GRAY
					+ "! Duel: '/duel' - Setting: '/settings' - Reload: '/duelreload'");
		}

		if (cmd.getName().equalsIgnoreCase("duelreload")) {
			reloadConfig();
			p.sendMessage(this.prefix + "The plugin has been"
					+ ChatColor.GREEN + " reloaded" + ChatColor.GRAY + "!");
		}

		else if (cmd.getName().equalsIgnoreCase("settings")) {

			// The Duel inventory requests option toggles
			// Player-settings.<uuid>.enableinventorypopup.duel and saves it at once; playerChat
			// reads it when someone sends this player a request.
			final IconMenu menu = new IconMenu("Setting menu", 9,
					new IconMenu.OptionClickEventHandler() {

						@Override
						public void onOptionClick(final IconMenu.OptionClickEvent event) {

							if (event.getName().equals(
									"Duel inventory requests")) {
								if (getConfig().getBoolean(
										"Player-settings."
												+ p.getUniqueId()
												+ ".enableinventorypopup.duel")) {
									getConfig()
											.set("Player-settings."
													+ p.getUniqueId()
													+ ".enableinventorypopup.duel",
													false);
									saveConfig();
									sender.sendMessage("The duel inventory request is now disabled!");
									event.setWillDestroy(true);

								} else {

									getConfig()
											.set("Player-settings."
													+ p.getUniqueId()
													+ ".enableinventorypopup.duel",
													true);
									saveConfig();
									sender.sendMessage("The duel inventory request is now enabled!");

									event.setWillDestroy(false);
									event.setWillClose(false);

								}

							}

							if (event.getName().equalsIgnoreCase("Close")) {
								event.setWillDestroy(true);
								event.setWillClose(true);
							}

						}
					}, this)
					.setOption(4, new ItemStack(Material.GOLD_SWORD, 1),
							"Duel inventory requests",
							"Allow the inventory requests for dueling")
					.setOption(8, new ItemStack(Material.RED_ROSE), "Close",
							"Close this menu");

			menu.open(p);

			return true;

		}

		return true;
	}

	/**
	 * Reports whether Integer.parseInt accepts the string; an out-of-range number such as
	 * "99999999999" gives false.
	 */
	public static boolean isInt(final String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (final NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * Reports whether Float.parseFloat accepts the string.
	 */
	public static boolean isFloat(final String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (final NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * v is the loser, and w is v's partner. Payout happens only if the pairing is mutual;
	 * otherwise nothing changes.
	 */
	public void finishduel(final Player v, final String winmessage,
			final String losemessage) {
		final Player w = this.duels.get(v);
		if (this.duels.get(w) == v) {

			int amout = 0;
			int wxp = 0;

			UUID matchUUID = this.duelsUUID.get(v);

			// Usually only the challenger has stake entries, so the stake is taken from whichever
			// partner has them; if both have entries, money and xp stay 0. For example, a
			// challenger who staked 100 money and 3 levels and then lost pays 100 to the acceptor
			// and loses 3 levels.
			if (this.duelsmenumoney.get(w) == null) {
				amout = this.duelsmenumoney.get(v);
				wxp = this.duelsmenuxp.get(v);

				matchUUID = this.duelsUUID.get(v);

			}
			if (this.duelsmenumoney.get(v) == null) {
				amout = this.duelsmenumoney.get(w);
				wxp = this.duelsmenuxp.get(w);

				matchUUID = this.duelsUUID.get(w);
			}

			w.sendMessage(this.prefix + winmessage);
			v.sendMessage(this.prefix + losemessage);

			econ.withdrawPlayer(v, amout);
			econ.depositPlayer(w, amout);
			w.setLevel(w.getLevel() + wxp);
			v.setLevel(v.getLevel() - wxp);

			this.duelsplayamout.remove(matchUUID);
			this.duelsUUID.remove(v);
			this.duelsUUID.remove(w);

			// Clears the pairing, match id and stakes for both players, so later events see them
			// as not dueling.
			this.duels.remove(w);
			this.duels.remove(v);

			this.duelsamout.remove(v);
			this.duelsamout.remove(w);

			this.duelsmenumoney.remove(v);
			this.duelsmenumoney.remove(w);
			this.duelsmenuxp.remove(v);
			this.duelsmenuxp.remove(w);

			return;
		}
		return;
	}

	/**
	 * Pairs the accepter p with the challenger t under a new random match id, and removes the
	 * challenger's request so it cannot be accepted twice.
	 */
	public void createduel(final Player p, final Player t, final Double a) {
		// Duel basic
		final UUID matchUUID = UUID.randomUUID();

		this.duelsplayamout.put(matchUUID, a);

		this.duelsUUID.put(p, matchUUID);
		this.duelsUUID.put(t, matchUUID);

		this.duels.put(p, t);
		this.duels.put(t, p);

		this.duelsrequests.remove(t);
		return;
	}

	/**
	 * Sends 14 empty lines to push earlier chat up before the menu is printed again.
	 */
	public void clearmessage(final Player p) {
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
		p.sendMessage("");
	}

	/**
	 * Needs a duelscreatereqest entry for p; prints the current stakes and the chat keywords.
	 */
	public void showcreatemessage(final Player p) {
		final Player t = this.duelscreatereqest.get(p);

		p.sendMessage(this.prefix + "Duel with " + t.getName());
		p.sendMessage(this.prefix + "Money selected : "
				+ this.duelsmenumoney.get(p));
		p.sendMessage(this.prefix + "XP selected : " + this.duelsmenuxp.get(p));

		p.sendMessage(this.prefix + "to edit the amouts, please type: money, xp");
		p.sendMessage(this.prefix + "to send the request, please type: send");
		p.sendMessage(this.prefix + "to cancel the request, please type: cancel");

	}

	/**
	 * Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
	 */
	public int JavaFloatToInt(final float f) {
		return Math.round(f);
	}

}
