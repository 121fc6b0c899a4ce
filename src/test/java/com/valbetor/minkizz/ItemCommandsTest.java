/*
 * Checks the item renaming, ender chest and invsee commands, including who may use them and what
 * data.yml keeps. Viewing another player's ender chest opens an inventory whose changes reach both
 * data.yml and the owner's chest when the viewer closes it. Until then, a temp entry under the
 * viewer's data records the session.
 */
package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemCommandsTest extends ServerTest {

	static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 3);
	static final ItemStack PEARL = new ItemStack(Material.ENDER_PEARL);

	@Test
	void itemSetDisplayname() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.DIAMOND_SWORD));
		// For the op, "&b" in the new name becomes a colour code.
		assertEquals(List.of("The item name has been set to §bSharp Edge."), type(steve, "/item set displayname &bSharp Edge"));
		assertEquals("§bSharp Edge", steve.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
	}

	@Test
	void itemRules() {
		CraftPlayer alex = joinWith("Alex", "aiop.command.item");
		assertEquals(List.of("§cYou have no item in your hand."), type(alex, "/item set name Stick"));
		server.give(alex, new ItemStack(Material.STICK));
		// /ii and "name" work like /item and "displayname"; for this player the "&b" is kept as
		// typed.
		type(alex, "/ii set name &bWand");
		assertEquals("&bWand", alex.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
		assertTrue(console("item set name Wand").contains("The command item is not available for the console."));
	}

	@Test
	void enderchestOwn() {
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("You opened your ender chest."), type(alex, "/enderchest"));
		assertSame(alex.getEnderChest(), alex.getOpenInventory().getTopInventory());
	}

	@Test
	void enderchestOfAnotherPlayerWrittenBackOnClose() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		alex.getEnderChest().addItem(DIAMONDS);
		// Alex opens and closes his own chest first, and the later view is expected to show its
		// diamonds.
		type(alex, "/enderchest");
		server.close(alex);
		assertEquals(List.of("You opened the ender chest of Alex."), type(steve, "/enderchest alex"));
		Inventory seen = steve.getOpenInventory().getTopInventory();
		assertEquals(DIAMONDS, seen.getItem(0));
		seen.setItem(1, PEARL);
		server.close(steve);
		// Closing writes the first two slots back: diamonds in slot 0 and the pearl in slot 1.
		assertEquals(List.of(DIAMONDS, PEARL), file("data.yml").getList("players.alex.enderchest.contents").subList(0, 2));
		// The viewer's temp entry is gone once the view is closed.
		assertNull(file("data.yml").get("players.steve.temp.enderchest"));
		assertEquals(PEARL, alex.getEnderChest().getItem(1));
	}

	@Test
	void enderchestKeptAfterRestart() {
		CraftPlayer alex = join("Alex");
		alex.getEnderChest().addItem(DIAMONDS);
		type(alex, "/enderchest");
		// The contents survive a restart, so the op's view after it still shows them.
		restart();
		CraftPlayer steve = op("Steve");
		type(steve, "/enderchest Alex");
		assertEquals(DIAMONDS, steve.getOpenInventory().getTopInventory().getItem(0));
	}

	@Test
	void enderchestRefusals() {
		CraftPlayer alex = join("Alex");
		join("Steve");
		assertEquals(List.of("§cYou do not have permission to use this command on other players."), type(alex, "/enderchest Steve"));
		// A refused request leaves no inventory open.
		assertNull(alex.getOpenInventory());
		assertTrue(console("enderchest Alex").contains("The command enderchest is not available for the console."));
	}

	@Test
	void invsee() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("You opened the inventory of Alex."), type(steve, "/invsee Alex"));
		// Unlike another player's ender chest, invsee shows the target's own inventory object.
		assertSame(alex.getInventory(), steve.getOpenInventory().getTopInventory());
	}

	@Test
	void invseeRefusals() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("§cBob is offline."), type(steve, "/invsee Bob"));
		assertEquals(List.of("§cYou cannot view your own inventory."), type(steve, "/invsee Steve"));
		assertNull(steve.getOpenInventory());
		assertTrue(console("invsee Steve").contains("The command invsee is not available for the console."));
	}

	@Test
	void disableClearsTempData() {
		CraftPlayer steve = op("Steve");
		join("Alex");
		type(steve, "/enderchest Alex");
		// While the view is open, the temp entry holds the lowercase target name; a restart
		// without closing removes the whole temp section.
		assertEquals("alex", file("data.yml").getString("players.steve.temp.enderchest.executedOn"));
		restart();
		assertNull(file("data.yml").get("players.steve.temp"));
	}
}
