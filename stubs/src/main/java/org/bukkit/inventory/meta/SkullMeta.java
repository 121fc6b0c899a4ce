// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory.meta;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface SkullMeta extends ItemMeta {

	String getOwner();

	boolean setOwner(String owner);
}
