// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration;

/** Options of a {@link Configuration}. */
public class ConfigurationOptions {
	private final Configuration configuration;
	private boolean copyDefaults;

	protected ConfigurationOptions(Configuration configuration) {
		this.configuration = configuration;
	}

	public Configuration configuration() {
		return configuration;
	}

	/** Whether the defaults' values are copied into the configuration (done when it is saved). */
	public boolean copyDefaults() {
		return copyDefaults;
	}

	public ConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
