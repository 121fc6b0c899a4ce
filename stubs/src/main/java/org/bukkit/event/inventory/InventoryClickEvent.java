// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API type of the same name: a click on one slot of the top inventory of a view. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private boolean cancel;
	private final int slot;

	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return viewer();
	}

	/**
	 * Only the top inventory is read here, while Bukkit's slots span both.
	 */
	public ItemStack getCurrentItem() {
		return getInventory().getItem(slot);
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
