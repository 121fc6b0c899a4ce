// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.block;

/** Stand-in for the Bukkit API type of the same name: the click the stand-in server makes. */
public enum Action {
	RIGHT_CLICK_AIR
}
