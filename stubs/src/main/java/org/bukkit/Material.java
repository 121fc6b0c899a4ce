// Stand-in for the Bukkit type of the same name.
package org.bukkit;

/** Stand-in for the Bukkit API type of the same name: AIR and PLAYER_HEAD, which AIOP names, and a few items to hand out. */
public enum Material {
	AIR(0), STONE(64), DIRT(64), COBBLESTONE(64), OAK_LOG(64), OAK_PLANKS(64), STICK(64), TORCH(64), CHEST(64), SIGN(16),
	APPLE(64), BREAD(64), COOKED_BEEF(64), GOLDEN_APPLE(64), DIAMOND(64), EMERALD(64), IRON_INGOT(64), GOLD_INGOT(64), ARROW(64),
	BLAZE_ROD(64), ENDER_PEARL(16), BOW(1), WOODEN_SWORD(1), STONE_SWORD(1), IRON_SWORD(1), DIAMOND_SWORD(1),
	IRON_PICKAXE(1), DIAMOND_PICKAXE(1), LEATHER_HELMET(1), IRON_HELMET(1), DIAMOND_HELMET(1), PLAYER_HEAD(64);

	private final int maxStack;

	Material(int maxStack) {
		this.maxStack = maxStack;
	}

	public int getMaxStackSize() {
		return maxStack;
	}
}
