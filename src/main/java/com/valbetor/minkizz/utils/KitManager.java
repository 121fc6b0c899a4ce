/*
 * Saves and loads kits as inventory contents under kits.<lowercased name>.contents, so kit names
 * ignore case; setKit writes the file at once, and getKit rebuilds a player-type inventory.
 */
package com.valbetor.minkizz.utils;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KitManager {

	public static Inventory getKit(String kit) {
		return InventoryUtils.contentsToInventory(InventoryType.PLAYER,
				InventoryUtils.toContents(ConfigUtils.getKitsConfig().get(
						"kits." + kit.toLowerCase() + ".contents")));
	}

	public static void setKit(String kit, Inventory inventory) {
		ConfigUtils.getKitsConfig().set("kits." + kit.toLowerCase() + ".contents",
				inventory.getContents());
		ConfigUtils.saveKitsConfig();
	}

}
