// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in server: an inventory's slots. Stored stacks are copies of what is put in; the stacks handed out are the stored ones. */
public class CraftInventory implements Inventory {

	private final InventoryType type;
	private final String title;
	protected final ItemStack[] items;

	public CraftInventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	/** The slots addItem and firstEmpty use. */
	protected int storageSize() {
		return items.length;
	}

	@Override
	public synchronized ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public synchronized void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < toAdd.length; i++) {
			ItemStack item = toAdd[i];
			// A null element fails here with a NullPointerException from getAmount, unlike
			// CraftBukkit, whose addItem rejects null elements up front with an
			// IllegalArgumentException.
			int left = item.getAmount();
			for (int slot = 0; slot < storageSize() && left > 0; slot++) {
				ItemStack present = items[slot];
				if (present != null && present.isSimilar(item) && present.getAmount() < present.getMaxStackSize()) {
					int moved = Math.min(left, present.getMaxStackSize() - present.getAmount());
					present.setAmount(present.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = 0; slot < storageSize() && left > 0; slot++) {
				if (items[slot] == null) {
					ItemStack put = item.clone();
					put.setAmount(Math.min(left, item.getMaxStackSize()));
					items[slot] = put;
					left -= put.getAmount();
				}
			}
			if (left > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	@Override
	public synchronized ItemStack[] getContents() {
		return items.clone();
	}

	@Override
	public synchronized int firstEmpty() {
		for (int slot = 0; slot < storageSize(); slot++) {
			if (items[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	@Override
	public synchronized void clear() {
		java.util.Arrays.fill(items, null);
	}
}
