// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Inventory {

	int getSize();

	InventoryType getType();

	/** The stack in that slot (changes to it change the inventory), or null when the slot is empty. */
	ItemStack getItem(int index);

	/** Puts a copy of the stack in that slot; null or AIR empties it. */
	void setItem(int index, ItemStack item);

	/** Fills matching stacks, then empty slots; returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	int firstEmpty();

	void clear();
}
