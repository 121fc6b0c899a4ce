// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration;

/** The root section of a configuration, with an optional set of defaults. */
public interface Configuration extends ConfigurationSection {
	void setDefaults(Configuration defaults);

	Configuration getDefaults();

	ConfigurationOptions options();
}
