// Stand-in for the Bukkit type of the same name.
package org.bukkit;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface World {

	String getName();

	Location getSpawnLocation();

	void strikeLightning(Location loc);
}
