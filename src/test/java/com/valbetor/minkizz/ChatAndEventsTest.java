/*
 * Checks chat formatting, chat moderation and the plug-in's player event handlers end to end. Each
 * test joins players through the ServerTest helpers, drives a chat line, a command or a server
 * event, and compares the exact lines a player or the console receives, sometimes also values read
 * back from data.yml. Where a test edits data.yml, config.yml or messages.yml, it calls restart()
 * before anyone joins so the new server loads the change.
 */
package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ChatAndEventsTest extends ServerTest {

	@Test
	void chatFormat() throws IOException {
		set("data.yml", "ranks.default.prefix", "§a[Member] ", "players.alex.nickname", "Al");
		restart();
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		// The nickname is shown after a tilde, and the line gains a capital and a full stop:
		// "Hello there" arrives as "Hello there.".
		assertEquals(List.of("§a[Member] §7~Al§r §8>> §fHello there."), seen(steve, () -> alex.chat("Hello there")));
		// The op's "&c" becomes a colour code and "hi" is capitalised; the default rank prefix
		// applies to the op too.
		assertEquals(List.of("§a[Member] §7§4Steve§r §8>> §fHi §cthere."), seen(alex, () -> steve.chat("hi &cthere")));
		// The same text from the non-op keeps "&c" as typed.
		assertEquals(List.of("§a[Member] §7~Al§r §8>> §fHi &cthere."), type(alex, "hi &cthere"));
	}

	@Test
	void pluginListBlocked() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("You are not allowed to view plugins."), type(alex, "/pl"));
		// Only the op sees the plugin list, which holds this one plug-in.
		assertEquals(List.of("Plugins (1): §aAIOP"), type(steve, "/plugins"));
	}

	@Test
	void chatClear() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		List<String> seen = seen(alex, () -> steve.chat("/chat clear"));
		// 101 lines in all: the first is a single space and the one at index 100 names who
		// cleared; the sender gets a separate confirmation.
		assertEquals(101, seen.size());
		assertEquals(" ", seen.get(0));
		assertEquals("The chat has been cleared by Steve.", seen.get(100));
		assertEquals("You cleared the chat.", last(steve));
	}

	@Test
	void muteBlocksChat() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("You have been muted by Steve."), seen(alex, () -> steve.chat("/mute alex")));
		assertEquals(List.of("You are muted."), type(alex, "Hello there"));
		// A muted player's line reaches nobody else.
		assertEquals(List.of(), seen(steve, () -> alex.chat("Hello there")));
		// The same command on a muted player unmutes; the lowercase "alex" earlier and "Alex" here
		// reach the same player.
		assertEquals(List.of("You unmuted Alex."), type(steve, "/mute Alex"));
		assertEquals(List.of("§7Alex§r §8>> §fHello there."), seen(steve, () -> alex.chat("Hello there")));
	}

	@Test
	void muteAndClearRefusalsAndConsole() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("§cYou cannot mute yourself."), type(steve, "/mute Steve"));
		assertEquals(List.of("§cBob is offline."), type(steve, "/mute Bob"));
		assertTrue(console("mute Bob").contains("Bob is offline."));
		assertTrue(console("mute Alex").contains("You muted Alex."));
		// From the console the acting name is Server, and the mute is stored under the lowercase
		// key players.alex.
		assertEquals("You have been muted by Server.", last(alex));
		assertTrue(file("data.yml").getBoolean("players.alex.isMuted"));
		console("chat clear");
		assertEquals("The chat has been cleared by Server.", last(alex));
	}

	@Test
	void grammarCorrector() {
		CraftPlayer alex = join("Alex");
		// The corrector capitalises, restores "I" and the apostrophe in "don't", expands the
		// abbreviation with the insult masked as ****, and upper-cases "TNT" and capitalises
		// "Paris".
		assertEquals(List.of("§7Alex§r §8>> §fI don't know what the **** is TNT in Paris."), type(alex, "i dont know wtf is tnt in paris"));
		// An all-capitals line is lowered except for its first letter.
		assertEquals(List.of("§7Alex§r §8>> §fWhy is everyone here."), type(alex, "WHY IS EVERYONE HERE"));
	}

	@Test
	void smileysAndPlaceholders() {
		CraftPlayer alex = join("Alex");
		alex.teleport(new Location(server.getWorld("world"), 10.5, 70, -3.5));
		// Placeholders and smileys become symbols, and %xyz% gives block coordinates: 10.5 rounds
		// down to 10 and -3.5 down to -4.
		assertEquals(List.of("§7Alex§r §8>> §fI feel \u2764 at 10, 70, -4 \u263a."), type(alex, "i feel %love% at %xyz% :)"));
	}

	@Test
	void chatSettingsFromConfig() throws IOException {
		set("config.yml", "chat.per-world-chat", true, "chat.placeholders-enabled", false, "grammar-corrector.block-sentences-with-insults", true);
		restart();
		CraftPlayer alex = join("Alex");
		CraftPlayer bob = join("Bob");
		CraftPlayer carl = join("Carl");
		bob.teleport(server.getWorld("world_nether").getSpawnLocation());
		assertEquals(List.of("§7Alex§r §8>> §fI <3 you."), seen(carl, () -> alex.chat("i <3 you")));
		// Per-world chat hides the line from Bob in the nether; with placeholders off, "<3"
		// reached Carl as typed.
		assertEquals(List.of(), seen(bob, () -> alex.chat("i <3 you")));
		// With insult blocking on, the whole line is refused and nobody else receives it.
		assertEquals(List.of("Your sentence contains insults."), type(alex, "oh shit"));
		assertEquals(List.of(), seen(carl, () -> alex.chat("oh shit")));
	}

	@Test
	void chatEndsAfk() {
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("Alex is now AFK."), type(alex, "/afk"));
		// Chatting while AFK first announces the return, then sends the line, and the flag in
		// data.yml is cleared.
		assertEquals(List.of("Alex is no longer AFK.", "§7Alex§r §8>> §fBack now."), type(alex, "back now"));
		assertFalse(file("data.yml").getBoolean("players.alex.isAFK"));
	}

	@Test
	void missingMessageFallsBack() throws IOException {
		set("messages.yml", "commands.mute.errors.you-cant-mute-yourself", null);
		restart();
		CraftPlayer steve = op("Steve");
		// With the key removed, the sender gets an error naming that key, built from the
		// commands.invalid-message-in-config text.
		assertEquals(List.of("§cError: invalid message in messages.yml [commands.mute.errors.you-cant-mute-yourself]"), type(steve, "/mute Steve"));
		set("messages.yml", "commands.invalid-message-in-config", null);
		restart();
		steve = op("Steve");
		// With that text removed as well, a built-in fallback with different formatting is used.
		assertEquals(List.of("§c§l§nError:§r §cInvalid message in messages.yml [commands.mute.errors.you-cant-mute-yourself]"), type(steve, "/mute Steve"));
	}

	@Test
	void joinAndQuitMessages() {
		CraftPlayer alex = join("Alex");
		// A first join shows other players a welcome broadcast and the join line.
		assertEquals(List.of("Welcome Steve to the server!", "§7[§a+§7] §fSteve"), seen(alex, () -> server.join("Steve")));
		CraftPlayer steve = server.getPlayerExact("Steve");
		assertEquals("Welcome back, §9§lSteve§r.", steve.getReceivedMessages().get(2));
		assertEquals(List.of("§7[§c-§7] §fSteve"), seen(alex, () -> server.quit(steve)));
		// On a second join only the join line is shown.
		assertEquals(List.of("§7[§a+§7] §fSteve"), seen(alex, () -> server.join("Steve")));
	}

	@Test
	void respawnAtServerSpawnWithMoneyChange() throws IOException {
		set("data.yml", "general.spawn.world", "world", "general.spawn.x", 10.5, "general.spawn.y", 70.0, "general.spawn.z", 5.5);
		set("config.yml", "events.on-player-respawn.moneyChange", "+5");
		restart();
		CraftPlayer alex = join("Alex");
		server.die(alex);
		seen(alex, () -> server.respawn(alex));
		// Respawning sends the player to the spawn stored in data.yml, and the "+5" money change
		// raises the balance from 0 to 5.
		assertEquals(new Location(server.getWorld("world"), 10.5, 70, 5.5), alex.getLocation());
		assertEquals(5.0, file("data.yml").getDouble("players.alex.balance"));
	}

	@Test
	void deathMessages() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = join("Steve");
		steve.setLastDamageCause(new EntityDamageEvent(steve, DamageCause.LAVA, 20));
		// The death line depends on the recorded damage cause.
		assertEquals(List.of("§9§lSteve §ftook a lava bath!"), seen(alex, () -> server.death(steve)));
		server.respawn(steve);
		server.give(steve, new ItemStack(Material.DIAMOND_SWORD, 1));
		// A kill by a player names the killer and the material of the held weapon.
		assertEquals(List.of("§9§lAlex §fhas been killed by §9§lSteve §fwith §9§lDIAMOND_SWORD§f."), seen(steve, () -> server.hit(steve, alex, 20)));
		assertEquals(List.of("§9§lSteve §fdied."), seen(alex, () -> server.die(steve)));
	}

	@Test
	void hungerRefillAndPvpBlock() throws IOException {
		CraftPlayer alex = join("Alex");
		assertTrue(server.food(alex, 5));
		set("config.yml", "events.on-hunger-lose.refill-hunger", true, "events.on-pvp.block-pvp", true);
		restart();
		alex = join("Alex");
		CraftPlayer steve = join("Steve");
		server.food(alex, 5);
		// With refill on, food stays at 20 after the loss; with pvp blocked, the hit call returns
		// false and health stays 20.
		assertEquals(20, alex.getFoodLevel());
		assertFalse(server.hit(steve, alex, 5));
		assertEquals(20, alex.getHealth());
	}

	@Test
	void signColours() {
		CraftPlayer alex = join("Alex");
		CraftPlayer steve = op("Steve");
		// An op's sign line has "&" codes translated; a non-op's is kept as written.
		assertArrayEquals(new String[] { "§aShop", "", "", "" }, server.sign(steve, "&aShop"));
		assertArrayEquals(new String[] { "&aShop", "", "", "" }, server.sign(alex, "&aShop"));
	}
}
