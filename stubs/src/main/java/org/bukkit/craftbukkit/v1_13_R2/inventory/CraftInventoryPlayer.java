// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in server: a player's inventory. Slots 0-35 hold items (0-8 the hotbar), 36-39 boots to helmet, 40 the off hand. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {

	private static final int HELMET = 39;
	private int heldSlot;

	public CraftInventoryPlayer() {
		super(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), "Player");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	@Override
	public synchronized ItemStack getItemInMainHand() {
		ItemStack held = items[heldSlot];
		return held != null ? held : new ItemStack(Material.AIR);
	}

	@Override
	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		// Any slot is accepted here, while CraftBukkit throws unless it is 0-8.
		heldSlot = slot;
	}

	@Override
	public ItemStack getHelmet() {
		return getItem(HELMET);
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		setItem(HELMET, helmet);
	}
}
