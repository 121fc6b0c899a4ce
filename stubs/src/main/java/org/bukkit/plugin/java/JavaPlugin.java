// Stand-in for the Bukkit type of the same name.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/** Stand-in for the Bukkit API type of the same name: a plug-in's data folder, config.yml, resources and commands. */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration config;
	private volatile boolean enabled;

	/** Called by the server right after it builds the plug-in, before enabling it. */
	public final void init(Server server, PluginLoader loader, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.loader = loader;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() {
		return server;
	}

	public PluginLoader getPluginLoader() {
		return loader;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Runs onEnable or onDisable when the state changes (the plug-in loader calls it). */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The command declared under that name in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		// Bukkit also lower-cases the name and tries the plugin-prefixed form; this stub does not.
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder, with the plug-in's own config.yml as defaults. */
	public void reloadConfig() {
		FileConfiguration newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
		config = newConfig;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.err.println("Could not save config to " + configFile + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/** Copies a resource of the plug-in (read through its own class loader) into the data folder. */
	public void saveResource(String resourcePath, boolean replace) {
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		}
		File outFile = new File(dataFolder, resourcePath);
		try (in) {
			outFile.getParentFile().mkdirs();
			if (!outFile.exists() || replace) {
				Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else {
				System.out.println("[" + description.getName() + "] Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
			}
		} catch (IOException e) {
			System.err.println("Could not save " + outFile.getName() + " to " + outFile + ": " + e);
		}
	}

	/** A resource of the plug-in, uncached so a rebuilt jar is read afresh; null when absent. */
	public InputStream getResource(String filename) {
		URL url = getClass().getClassLoader().getResource(filename);
		if (url == null) {
			return null;
		}
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}
}
