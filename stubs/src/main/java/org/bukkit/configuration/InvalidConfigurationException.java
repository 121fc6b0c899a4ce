// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration;

/** Thrown when a configuration text cannot be read as a configuration. */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
