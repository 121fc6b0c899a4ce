package com.valbetor.minkizz.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class CompatibilityUtils {

	/**
	 * True only when a plugin of that name, with that main class, is loaded and enabled on the
	 * server.
	 */
	public static boolean isPluginEnabled(String pluginName, String mainClass) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginName);
		
		// The main-class check stops an unrelated plugin that only shares the name from counting
		// as enabled.
		return plugin != null && plugin.isEnabled() && plugin.getDescription().getMain().equals(mainClass);
	}
	
}
