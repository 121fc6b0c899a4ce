// Stand-in for the Bukkit type of the same name.
package org.bukkit.potion;

/** Stand-in for the Bukkit API type of the same name: the effect type AIOP names. */
public enum PotionEffectType {
	INVISIBILITY
}
