// Stand-in for Bukkit's JavaPlugin: its data folder is plugins/NAME/.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private static PluginDescriptionFile loading;

	/**
	 * Taken from the last load call, so a plugin must be built through load, while Bukkit takes it
	 * from its plugin class loader.
	 */
	private final PluginDescriptionFile description = loading;
	private final File dataFolder = new File("plugins",
			this.description.getName());
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * Bukkit has no such method and loads plugins through its PluginLoader.
	 */
	public static JavaPlugin load(final PluginDescriptionFile description)
			throws ReflectiveOperationException {
		loading = description;
		return (JavaPlugin) Class.forName(description.getMain()).newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String label, final String[] args) {
		return false;
	}

	@Override
	public String getName() {
		return this.description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(this.getName());
	}

	public FileConfiguration getConfig() {
		if (this.config == null) {
			this.reloadConfig();
		}
		return this.config;
	}

	public void reloadConfig() {
		this.config = new FileConfiguration(new File(this.dataFolder,
				"config.yml"), this.getClass().getResourceAsStream(
				"/config.yml"));
	}

	public void saveConfig() {
		this.getConfig().save();
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				this.onEnable();
			} else {
				this.onDisable();
			}
		}
	}
}
