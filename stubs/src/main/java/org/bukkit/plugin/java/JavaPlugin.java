/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** A plugin's main class; its config.yml lives in plugins/<name> under the server's folder. */
public abstract class JavaPlugin {
	Server server;
	Map<String, Object> description;
	URLClassLoader loader;
	File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Runs a command that the plugin.yml declares. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final Server getServer() {
		return server;
	}

	/** The plugin.yml, as read. */
	public final Map<String, Object> getDescription() {
		return description;
	}

	public final String getName() {
		return String.valueOf(description.get("name"));
	}

	/** The name and version, as a server's log shows them. */
	public final String getFullName() {
		return getName() + " v" + description.get("version");
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again; a missing file gives an empty one. */
	public void reloadConfig() {
		config = new FileConfiguration();
		File file = configFile();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (Exception error) {
				server.reportError("Cannot load " + file, error);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException error) {
			server.reportError("Could not save config to " + configFile(), error);
		}
	}

	/** Copies the config.yml bundled with the plugin into the data folder, unless one is there. */
	public void saveDefaultConfig() {
		File file = configFile();
		if (file.exists()) {
			return;
		}
		URL bundled = loader.findResource("config.yml");
		if (bundled == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
		}
		try (InputStream in = bundled.openStream()) {
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException error) {
			server.reportError("Could not save config.yml to " + file, error);
		}
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
}
