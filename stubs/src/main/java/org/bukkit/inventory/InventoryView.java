// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API type of the same name: the inventory a player has open. */
public class InventoryView {

	private final Inventory top;
	private final Player player;

	public InventoryView(Inventory top, Player player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Player getPlayer() {
		return player;
	}
}
