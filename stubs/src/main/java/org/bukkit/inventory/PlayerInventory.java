// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface PlayerInventory extends Inventory {

	/** The held stack; an AIR stack (never null) when the hand is empty. */
	ItemStack getItemInMainHand();

	int getHeldItemSlot();

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);
}
