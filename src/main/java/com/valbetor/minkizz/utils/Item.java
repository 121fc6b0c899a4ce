/*
 * Wraps a Bukkit item stack built from a material and an optional color-coded display name, and
 * can pair it with an ItemListener. Constructors that take a listener also record the pair in a
 * static map shared by all instances and keyed by Item. Which entries collide there is decided by
 * equals and hashCode, where equality rests on material and display name.
 */
package com.valbetor.minkizz.utils;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item {

	/**
	 * Filled only by the constructors that take a listener; a later Item that is equal to an
	 * existing key and hashes the same replaces that key's listener instead of adding an entry.
	 */
	private static HashMap<Item, ItemListener> itemListeners = new HashMap<Item, ItemListener>();

	private ItemStack itemStack;
	private ItemListener itemListener;
	private Material type;

	public Item(Material type) {
		// A null material falls back to AIR rather than failing.
		if (type == null) {
			type = Material.AIR;
		}
		this.itemStack = new ItemStack(type);
		this.type = type;
	}

	public Item(Material type, String name) {
		this(type);
		if (name != null) {
			ItemMeta meta = itemStack.getItemMeta();
			// Turns '&' color codes into Minecraft section-sign codes, so "&aShop" shows as a
			// green "Shop".
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
					name));
			itemStack.setItemMeta(meta);
		}
	}

	public Item(Material type, String name, ItemListener itemListener) {
		this(type, name);
		this.itemListener = itemListener;
		itemListeners.put(this, itemListener);
	}

	public Item(ItemStack itemStack) {
		// Only the source stack's type and display name are carried into a fresh stack, so the
		// argument's amount, lore and other meta are not kept.
		this(itemStack.getType(), itemStack.getItemMeta().getDisplayName());
	}

	public Item(ItemStack itemStack, ItemListener itemListener) {
		this(itemStack);
		this.itemListener = itemListener;
		itemListeners.put(this, itemListener);
	}

	public ItemStack getBukkitItemStack() {
		return itemStack;
	}

	public ItemListener getItemListener() {
		return itemListener;
	}

	/**
	 * Changes only this instance; the static map keeps the listener given at construction.
	 */
	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public static HashMap<Item, ItemListener> getItemListeners() {
		return itemListeners;
	}

	public Material getType() {
		return type;
	}

	@Override
	public int hashCode() {
		// Averages two hashes with integer division, e.g. 10 and 5 give 7; the sum wraps on int
		// overflow before halving, which still yields the same value for the same inputs.
		return (itemStack.hashCode() + itemStack.getItemMeta().hashCode()) / 2;
	}

	@Override
	public boolean equals(Object obj) {
		final Item other = (Item) obj;
		if (other.getBukkitItemStack().getType() == getBukkitItemStack()
				.getType()) {
			String otherName = other.getBukkitItemStack().getItemMeta()
					.getDisplayName();
			String thisName = getBukkitItemStack().getItemMeta()
					.getDisplayName();
			// Items match when materials match and both display names are equal or both are null;
			// one null name against a set one gives false.
			if (otherName != null && thisName != null) {
				if (otherName.equals(thisName)) {
					return true;
				} else {
					return false;
				}
			} else {
				if (otherName == null && thisName == null) {
					return true;
				}
			}
		}
		return false;
	}

}
