// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API type of the same name. */
public class InventoryCloseEvent extends InventoryEvent {

	public InventoryCloseEvent(InventoryView transaction) {
		super(transaction);
	}

	public Player getPlayer() {
		return viewer();
	}
}
