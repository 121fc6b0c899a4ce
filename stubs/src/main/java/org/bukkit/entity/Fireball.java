// Stand-in for the Bukkit type of the same name.
package org.bukkit.entity;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Fireball extends Entity {

	void setIsIncendiary(boolean isIncendiary);
}
