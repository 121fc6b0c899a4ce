// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object a configuration can store. It is saved as the map {@link #serialize()} returns plus
 * the key "==" holding the class name, and read back through the class's
 * {@code public static deserialize(Map<String, Object>)} method.
 */
public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
