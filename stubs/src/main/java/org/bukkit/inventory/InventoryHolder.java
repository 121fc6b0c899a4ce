// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory;

/** Stand-in for the Bukkit API type of the same name: AIOP only passes null for it. */
public interface InventoryHolder {
}
