/*
 * Checks the player commands for ops, for players with selected permissions and for the console.
 * Each test types a command, compares the exact reply, and then checks the state it changed on the
 * player, the world or data.yml. Commands that name another player also tell that player and
 * refuse offline names. They also need a separate permission beyond the command's own.
 */
package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends ServerTest {

	static final String NO_PERMISSION = "§cYou do not have permission to use this command on other players.";

	@Test
	void gamemode() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// Both a letter ("c") and a number ("2") choose the mode; naming a target also tells that
		// target.
		assertEquals(List.of("Your gamemode has been set to creative."), type(steve, "/gm c"));
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
		assertEquals(List.of("You set the gamemode of Alex to adventure."), type(steve, "/gamemode 2 Alex"));
		assertEquals(GameMode.ADVENTURE, alex.getGameMode());
		assertTrue(alex.getReceivedMessages().contains("Your gamemode has been set to adventure."));
	}

	@Test
	void gms() {
		CraftPlayer steve = op("Steve");
		steve.setGameMode(GameMode.CREATIVE);
		// /gms, /gmc, /gma and /gmsp each set one fixed mode.
		assertEquals(List.of("Your gamemode has been set to survival."), type(steve, "/gms"));
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
	}

	@Test
	void gmc() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your gamemode has been set to creative."), type(steve, "/gmc"));
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
	}

	@Test
	void gma() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your gamemode has been set to adventure."), type(steve, "/gma"));
		assertEquals(GameMode.ADVENTURE, steve.getGameMode());
	}

	@Test
	void gmsp() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("You set the gamemode of Alex to spectator."), type(steve, "/gmsp Alex"));
		assertEquals(GameMode.SPECTATOR, alex.getGameMode());
	}

	@Test
	void nickname() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your nickname has been set to Bob."), type(steve, "/nick Bob"));
		restart();
		CraftPlayer again = join("Steve");
		// The nickname is kept across a restart and shows in the welcome greeting.
		assertTrue(again.getReceivedMessages().contains("Welcome back, §9§lBob§r."));
		// Setting the nickname to the player's own name, even in lowercase, resets it, and
		// data.yml then holds the real name "Steve".
		assertEquals(List.of("Your nickname has been reset."), type(again, "/nickname steve"));
		assertEquals("Steve", file("data.yml").getString("players.steve.nickname"));
	}

	@Test
	void hat() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("§cYou have no item in your hand."), type(steve, "/hat"));
		server.give(steve, new ItemStack(Material.APPLE));
		assertEquals(List.of("Your hat has been set."), type(steve, "/hat"));
		assertEquals(Material.APPLE, steve.getInventory().getHelmet().getType());
		// The held item moves to the helmet slot and leaves the hand empty (AIR).
		assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
		CraftPlayer alex = join("Alex");
		alex.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		server.give(steve, new ItemStack(Material.STONE));
		assertEquals(List.of("You set the hat of Alex."), type(steve, "/hat Alex"));
		assertEquals(Material.STONE, alex.getInventory().getHelmet().getType());
		// On another player, the op's held stone replaces the helmet and the old helmet goes to
		// slot 0.
		assertEquals(Material.DIAMOND_HELMET, alex.getInventory().getItem(0).getType());
	}

	@Test
	void feed() {
		CraftPlayer steve = op("Steve");
		server.food(steve, 3);
		assertEquals(List.of("Your hunger bar has been filled."), type(steve, "/feed"));
		// Food goes from 3 to the full 20.
		assertEquals(20, steve.getFoodLevel());
	}

	@Test
	void heal() {
		CraftPlayer steve = op("Steve");
		steve.setHealth(4);
		assertEquals(List.of("You have been healed."), type(steve, "/heal"));
		assertEquals(20, steve.getHealth());
	}

	@Test
	void fly() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Flying enabled."), type(steve, "/fly"));
		// Enabling sets both flight allowed and flying; disabling clears the allowance.
		assertTrue(steve.getAllowFlight() && steve.isFlying());
		assertEquals(List.of("Flying disabled."), type(steve, "/fly"));
		assertFalse(steve.getAllowFlight());
	}

	@Test
	void kill() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertTrue(type(steve, "/kill Alex").contains("You killed Alex."));
		assertTrue(alex.isDead());
		// The target dies and is told who killed them.
		assertTrue(alex.getReceivedMessages().contains("You have been killed by Steve."));
	}

	@Test
	void kick() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertTrue(type(steve, "/kick Alex too loud").contains("You kicked Alex. Reason: too loud"));
		assertFalse(alex.isOnline());
		assertEquals("Kicked by Steve: too loud", alex.getKickMessage());
		alex = join("Alex");
		console("kick Alex bye");
		// The kick message names the sender and the reason; from the console the sender is Server.
		assertEquals("Kicked by Server: bye", alex.getKickMessage());
	}

	@Test
	void speed() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your walking speed has been set to 5."), type(steve, "/speed 5"));
		// Speeds are scaled by a tenth, so 5 gives 0.5; a player on the ground gets the walking
		// speed.
		assertEquals(0.5f, steve.getWalkSpeed());
	}

	@Test
	void flyspeed() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your flying speed has been set to 2."), type(steve, "/flyspeed 2"));
		// Flying uses the same scale: 2 gives 0.2.
		assertEquals(0.2f, steve.getFlySpeed());
	}

	@Test
	void walkspeed() {
		CraftPlayer steve = op("Steve");
		// flying, so the walking speed is set only because /walkspeed names it
		steve.setGameMode(GameMode.SPECTATOR);
		assertEquals(List.of("Your walking speed has been set to 3."), type(steve, "/walkspeed 3"));
		assertEquals(0.3f, steve.getWalkSpeed());
	}

	@Test
	void fireball() {
		CraftPlayer steve = op("Steve");
		type(steve, "/fireball");
		// The fireball is expected as the world's first entity.
		assertEquals(EntityType.FIREBALL, ((CraftWorld) steve.getWorld()).getEntities().get(0).getType());
	}

	@Test
	void lightning() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		server.move(alex, 20, 64, 30);
		assertEquals(List.of("You struck Alex with lightning."), type(steve, "/lightning Alex"));
		// The lightning entity lands exactly where the target stands.
		assertEquals(alex.getLocation(), ((CraftWorld) alex.getWorld()).getEntities().get(0).getLocation());
	}

	@Test
	void setmaxhealth() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("Your maximum health has been set to 5 hearts."), type(steve, "/setmaxhealth 5"));
		// Hearts count double: 5 hearts give a maximum health of 10.
		assertEquals(10, steve.getMaxHealth());
	}

	@Test
	void homeAndSethome() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("§cYou do not have a home. Set one with /sethome."), type(steve, "/home"));
		server.move(steve, 10, 64, -7);
		assertEquals(List.of("You set your home."), type(steve, "/sethome"));
		server.move(steve, 100, 64, 100);
		assertEquals(List.of("You have been teleported to your home."), type(steve, "/home"));
		// The home keeps the position where /sethome ran, not the later one at 100, 64, 100.
		assertEquals(10, steve.getLocation().getX());
		assertEquals(-7, steve.getLocation().getZ());
	}

	@Test
	void afk() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// /afk toggles, and each change is announced to other players.
		assertEquals(List.of("Steve is now AFK."), seen(alex, () -> steve.chat("/afk")));
		assertEquals(List.of("Steve is no longer AFK."), seen(alex, () -> steve.chat("/afk")));
	}

	@Test
	void vanish() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("You are now invisible."), type(steve, "/vanish"));
		// Vanishing hides the op from other players until it is toggled back.
		assertFalse(alex.canSee(steve));
		assertEquals(List.of("You are now visible."), type(steve, "/vanish"));
		assertTrue(alex.canSee(steve));
	}

	@Test
	void banAndUnban() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertTrue(type(steve, "/ban Alex cheating").contains("You banned Alex. Reason: cheating"));
		assertFalse(alex.isOnline());
		// A banned player cannot rejoin, and join returns null.
		assertNull(join("Alex"));
		assertEquals("Banned by Steve: cheating", alex.getKickMessage());
		// From a player, the unban reply shows the name in lowercase, while the console's reply
		// below keeps "Alex".
		assertEquals(List.of("You unbanned alex."), type(steve, "/unban Alex"));
		assertNotNull(join("Alex"));
	}

	@Test
	void consoleBanAndUnban() {
		// Without a reason, the ban uses a default reason text.
		assertTrue(console("ban Alex").contains("You banned Alex. Reason: You have been banned from this server."));
		assertNull(join("Alex"));
		assertTrue(console("unban Alex").contains("You unbanned Alex."));
		assertNotNull(join("Alex"));
	}

	@Test
	void othersRefusedWithoutPermission() {
		join("Steve");
		CraftPlayer alex = join("Alex");
		for (String line : List.of("/hat Steve", "/nick Steve Bob")) {
			// The typed line is the failure message, so a failing case shows which command it was.
			assertEquals(List.of(NO_PERMISSION), type(alex, line), line);
		}
		// Bob holds both command permissions but not the one for other players, so targeting Steve
		// is refused while his own mode still changes.
		CraftPlayer bob = joinWith("Bob", "aiop.command.gamemode", "aiop.command.gmc");
		for (String line : List.of("/gamemode c Steve", "/gmc Steve")) {
			assertEquals(List.of(NO_PERMISSION), type(bob, line), line);
		}
		assertEquals(GameMode.SURVIVAL, server.getPlayer("Steve").getGameMode());
		assertEquals(List.of("Your gamemode has been set to creative."), type(bob, "/gmc"));
	}

	@Test
	void offlineTarget() {
		CraftPlayer steve = op("Steve");
		for (String line : List.of("/gamemode c Bob", "/nick Bob Rob", "/hat Bob", "/feed Bob", "/heal Bob", "/fly Bob", "/kill Bob",
				"/kick Bob", "/lightning Bob", "/setmaxhealth 5 Bob")) {
			// Each command that takes a player refuses the offline name in the same way.
			assertEquals(List.of("§cBob is offline."), type(steve, line), line);
		}
		assertTrue(console("kill Bob").contains("Bob is offline."));
		// Unbanning someone who is not banned has its own reply.
		assertTrue(console("unban Bob").contains("Bob is not banned."));
	}

	@Test
	void consoleRefused() {
		// This refusal quotes the whole line with a slash, while the others name only the command.
		assertTrue(console("gamemode c Steve").contains("The command /gamemode c Steve is not available for the console."));
		assertTrue(console("nickname Bob").contains("The command nickname is not available for the console."));
		assertTrue(console("vanish").contains("The command vanish is not available for the console."));
	}
}
