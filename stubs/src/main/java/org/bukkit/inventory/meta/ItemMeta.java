// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory.meta;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface ItemMeta {

	/** The display name, or null when the item has none. */
	String getDisplayName();

	void setDisplayName(String name);
}
