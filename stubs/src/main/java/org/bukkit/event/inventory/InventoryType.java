// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.inventory;

/** Stand-in for the Bukkit API type of the same name: the kinds of inventory AIOP and the stand-in server make. */
public enum InventoryType {
	CHEST(27), PLAYER(41), ENDER_CHEST(27);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
