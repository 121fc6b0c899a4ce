// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API type of the same name: an event about an open inventory view. */
public abstract class InventoryEvent extends Event {

	protected InventoryView transaction;

	public InventoryEvent(InventoryView transaction) {
		this.transaction = transaction;
	}

	/** The top inventory of the view: the one that was opened. */
	public Inventory getInventory() {
		return transaction.getTopInventory();
	}

	protected Player viewer() {
		return transaction.getPlayer();
	}
}
