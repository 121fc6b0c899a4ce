// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API type of the same name. */
public class InventoryOpenEvent extends InventoryEvent implements Cancellable {

	private boolean cancel;

	public InventoryOpenEvent(InventoryView transaction) {
		super(transaction);
	}

	public Player getPlayer() {
		return viewer();
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
