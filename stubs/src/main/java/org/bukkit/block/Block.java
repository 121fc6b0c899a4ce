// Stand-in for the Bukkit type of the same name.
package org.bukkit.block;

import org.bukkit.Location;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Block {

	Location getLocation();
}
