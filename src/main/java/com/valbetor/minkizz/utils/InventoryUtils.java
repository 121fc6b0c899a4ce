/*
 * Copies items into player inventories, ender chests and new inventories by slot index. Each
 * method clears the target first, then writes every non-null, non-AIR entry to the slot matching
 * its position, so empty entries leave gaps. toContents turns a stored config value back into the
 * array these methods take.
 */
package com.valbetor.minkizz.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryUtils {

	public static void setInventory(Player player, ItemStack[] contents) {
		player.getInventory().clear();

		// The slot counter also advances for null and AIR entries; e.g. [sword, null, bow] puts
		// the bow in slot 2, not 1.
		int slot = 0;
		for (ItemStack item : contents) {
			if (item != null) {
				if (item.getType() != Material.AIR)
					player.getInventory().setItem(slot, item);
			}
			slot++;
		}
	}

	public static void setEnderchest(Inventory enderchestInventory, ItemStack[] contents) {
		enderchestInventory.clear();

		int slot = 0;
		for (ItemStack item : contents) {
			if (item != null) {
				if (item.getType() != Material.AIR)
					enderchestInventory.setItem(slot, item);
			}
			slot++;
		}
	}

	/**
	 * Reads stored contents back: the ItemStack[] set during this run, or the list it becomes once
	 * the file has been saved and loaded again.
	 */
	public static ItemStack[] toContents(Object value) {
		if (value instanceof List) {
			return ((List<?>) value).toArray(new ItemStack[0]);
		}
		return (ItemStack[]) value;
	}

	public static Inventory contentsToInventory(InventoryType inventoryType, ItemStack[] contents) {
		// A null holder gives an inventory tied to no player or block; null contents return it
		// empty.
		Inventory inventory = Bukkit.createInventory(null, inventoryType);
		inventory.clear();

		int slot = 0;
		if (contents == null)
			return inventory;
		for (ItemStack item : contents) {
			if (item != null) {
				if (item.getType() != Material.AIR)
					inventory.setItem(slot, item);
			}
			slot++;
		}
		return inventory;
	}

	public static void setInventory(Player target, Player source) {
		target.getInventory().clear();

		for (int i = 0; i < source.getInventory().getSize(); i++) {
			ItemStack item = source.getInventory().getItem(i);
			if (item != null) {
				if (item.getType() != Material.AIR)
					target.getInventory().setItem(i, item);
			}
		}
	}

}
