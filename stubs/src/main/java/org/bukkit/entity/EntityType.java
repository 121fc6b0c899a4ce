// Stand-in for the Bukkit type of the same name.
package org.bukkit.entity;

/** Stand-in for the Bukkit API type of the same name: the kinds of entity the stand-in server makes. */
public enum EntityType {
	PLAYER, FIREBALL, LIGHTNING
}
