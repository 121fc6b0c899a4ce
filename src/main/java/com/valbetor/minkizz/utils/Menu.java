/*
 * Builds a chest-style menu with chained calls and opens it for a player or user. withSize and
 * withTitle each create a fresh inventory, so items added before them are dropped; set size and
 * title first.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Menu {

	private Inventory inventory;
	private int slots = 36;
	private String title = "Custom Inventory";

	public Menu() {
		this.inventory = Bukkit.createInventory(null, slots, title);
	}

	/**
	 * Bukkit expects a multiple of 9, such as 27 or 54.
	 */
	public Menu withSize(int size) {
		slots = size;
		inventory = Bukkit.createInventory(null, slots, title);
		return this;
	}

	public Menu withTitle(String title) {
		this.title = ChatColor.translateAlternateColorCodes('&', title);
		inventory = Bukkit.createInventory(null, slots, this.title);
		return this;
	}

	public Menu withItem(ItemStack item) {
		// Puts the stack into the first slot that can take it, while the index overloads overwrite
		// the given slot.
		inventory.addItem(item);
		return this;
	}

	public Menu withItem(Item item) {
		inventory.addItem(item.getBukkitItemStack());
		return this;
	}

	public Menu withItem(ItemStack item, int index) {
		inventory.setItem(index, item);
		return this;
	}

	public Menu withItem(Item item, int index) {
		inventory.setItem(index, item.getBukkitItemStack());
		return this;
	}

	public void show(Player player) {
		player.openInventory(inventory);
	}

	/**
	 * Both show methods open this same Inventory object, so everyone viewing it sees the same
	 * contents.
	 */
	public void show(User user) {
		user.openInventory(inventory);
	}

}
