// Stand-in for the Bukkit type of the same name.
package org.bukkit.plugin;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Plugin {

	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
