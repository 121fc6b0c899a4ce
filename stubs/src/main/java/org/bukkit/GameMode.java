// Stand-in for the Bukkit type of the same name.
package org.bukkit;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public enum GameMode {
	CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR
}
