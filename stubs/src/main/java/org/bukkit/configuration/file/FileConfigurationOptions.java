// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/** Options of a {@link FileConfiguration}. */
public class FileConfigurationOptions extends ConfigurationOptions {
	private String header;
	private boolean copyHeader = true;

	protected FileConfigurationOptions(FileConfiguration configuration) {
		super(configuration);
	}

	@Override
	public FileConfiguration configuration() {
		return (FileConfiguration) super.configuration();
	}

	@Override
	public FileConfigurationOptions copyDefaults(boolean value) {
		super.copyDefaults(value);
		return this;
	}

	/** The comment lines written at the top of the file, without the leading "# ", or null. */
	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/** Whether the defaults' header is written when this configuration has none of its own. */
	public boolean copyHeader() {
		return copyHeader;
	}

	public FileConfigurationOptions copyHeader(boolean value) {
		copyHeader = value;
		return this;
	}
}
