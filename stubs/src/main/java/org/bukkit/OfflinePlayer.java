// Stand-in for the Bukkit type of the same name.
package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
