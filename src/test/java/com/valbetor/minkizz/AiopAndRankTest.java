package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class AiopAndRankTest extends ServerTest {

	/**
	 * The exact text shown when a player lacks permission for a command; tests compare it
	 * verbatim.
	 */
	static final String NO_COMMAND = "§cI'm sorry, but you do not have permission to perform this command.";
	static final String FED = "Your hunger bar has been filled.";

	@Test
	void version() {
		// A player sees the version line with its colour codes. The console sees it stripped, as
		// aiopFromConsole shows.
		assertEquals(List.of("[--------------------]", "Version: §9§l1.0", "[--------------------]"), type(op("Steve"), "/aiop version"));
	}

	@Test
	void reloadReadsConfig() throws IOException {
		CraftPlayer steve = op("Steve");
		set("config.yml", "general.server-motd", "Fresh MOTD");
		set("messages.yml", "commands.aiop.reload.reloaded", "Fresh reload");
		// A reload rereads config.yml and messages.yml, so both edits appear without a restart.
		assertEquals(List.of("Reloading AIOP...", "Fresh reload"), type(steve, "/aiop reload"));
		// The new MOTD reaches a player who joins after the reload.
		assertTrue(join("Alex").getReceivedMessages().contains("Fresh MOTD"));
		set("data.yml", "players.bob.nickname", "Bobby");
		// data.yml was edited on disk before this reload, and the edit must survive it. The reload
		// must read the file, not write its own copy over it.
		console("aiop reload");
		assertEquals("Bobby", file("data.yml").getString("players.bob.nickname"));
	}

	@Test
	void customCommand() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("You created the command /hello."), type(steve, "/aiop command create Hello"));
		// The stored &a is echoed back to the sender turned into §a.
		assertEquals(List.of("You set the message of /hello to: §aHi %arg1%"), type(steve, "/aiop command modify hello message &aHi %arg1%"));
		assertEquals(List.of("You set the broadcast message of /hello to: %player_name% waves"),
				type(steve, "/aiop cmd set hello broadcastMessage %player_name% waves"));
		assertEquals(List.of("The command /hello now teleports to the world world_nether."),
				type(steve, "/aiop command modify hello teleportToWorld world_nether"));
		// %arg1% takes the first argument, and the broadcast names the player running the command.
		assertEquals(List.of("§aHi Bob", "Alex waves"), type(alex, "/hello Bob"));
		// "$5" must come through as typed, not be read as a replacement group reference.
		assertEquals(List.of("§aHi $5", "Alex waves"), type(alex, "/hello $5"));
		assertEquals("world_nether", alex.getLocation().getWorld().getName());
		assertEquals(List.of("You disabled the command /hello."), type(steve, "/aiop command modify hello isEnabled false"));
		// The default of true means a missing key would also fail this check, so the false must
		// really be written.
		assertFalse(file("commands.yml").getBoolean("commands.hello.isEnabled", true));
		assertEquals(List.of("You deleted the command /hello."), type(steve, "/aiop command delete hello"));
		assertNull(file("commands.yml").get("commands.hello"));
		// After deletion the command is gone from the server too, not only from commands.yml.
		assertEquals(List.of("Unknown command. Type \"/help\" for help."), type(alex, "/hello"));
	}

	@Test
	void customCommandRefusalsAndWorldArgument() {
		CraftPlayer steve = op("Steve");
		type(steve, "/aiop command create go");
		// Command names clash regardless of case, and the reply echoes the name as typed.
		assertEquals(List.of("§cThe command /GO already exists."), type(steve, "/aiop command create GO"));
		assertEquals(List.of("§cThe command /nope does not exist."), type(steve, "/aiop command delete nope"));
		assertEquals(List.of("§cThe command /nope does not exist."), type(steve, "/aiop command modify nope message hi"));
		assertEquals(List.of("§cThis setting can only be true or false."), type(steve, "/aiop command modify go isEnabled maybe"));
		// A world value is checked against loaded worlds when it is set.
		assertEquals(List.of("§cThe world mars does not exist."), type(steve, "/aiop command modify go teleportToWorld mars"));
		// A placeholder value passes that check and is resolved from the first argument when the
		// command runs.
		type(steve, "/aiop command modify go teleportToWorld %arg1%");
		type(steve, "/go world_nether");
		assertEquals("world_nether", steve.getLocation().getWorld().getName());
	}

	@Test
	void aiopFromConsole() {
		// Console output has the colour codes stripped.
		assertTrue(console("aiop version").contains("Version: 1.0"));
		assertTrue(console("aiop command create bye").contains("You created the command /bye."));
		// &c is removed from the console echo, but %player_name% stays unresolved until a player
		// runs the command.
		assertTrue(console("aiop cmd set bye message See you &c%player_name%").contains("You set the message of /bye to: See you %player_name%"));
		assertTrue(console("aiop command modify bye teleportToWorld world_nether").contains("The command /bye now teleports to the world world_nether."));
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("See you §cAlex"), type(alex, "/bye"));
		assertEquals("world_nether", alex.getLocation().getWorld().getName());
		assertTrue(console("aiop command modify bye isEnabled true").contains("You enabled the command /bye."));
		assertTrue(console("aiop command delete bye").contains("You deleted the command /bye."));
		// Deleting twice is refused the second time rather than ignored.
		assertTrue(console("aiop command delete bye").contains("The command /bye does not exist."));
		assertTrue(console("aiop reload").contains("AIOP has been reloaded."));
	}

	@Test
	void rank() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// The reply keeps the case as typed, but the rank is stored and addressed lower-cased
		// afterwards.
		assertEquals(List.of("You created the rank VIP."), type(steve, "/rank create VIP"));
		// A new rank starts enabled.
		assertTrue(file("data.yml").getBoolean("ranks.vip.isEnabled"));
		assertEquals(List.of("You set the prefix of the rank vip to: §6[VIP]"), type(steve, "/rank prefix vip &6[VIP]"));
		assertEquals(List.of("You added the permission aiop.command.feed.others to the rank vip."),
				type(steve, "/rank permission add vip aiop.command.feed.others"));
		assertEquals(List.of("You set the rank of Alex to vip."), type(steve, "/rank set Alex vip"));
		assertTrue(alex.getReceivedMessages().contains("Your rank has been set to vip."));
		YamlConfiguration data = file("data.yml");
		assertEquals("vip", data.getString("players.alex.rank"));
		assertEquals(List.of("aiop.command.feed.others"), data.getStringList("ranks.vip.permissions"));
		// The rank prefix leads the sender's chat line.
		assertTrue(type(alex, "hello").get(0).startsWith("§6[VIP]"));
		assertEquals(List.of("You removed the permission aiop.command.feed.others from the rank vip."),
				type(steve, "/rank perm remove vip aiop.command.feed.others"));
		assertEquals(List.of("You deleted the rank vip."), type(steve, "/rank delete vip"));
		assertNull(file("data.yml").get("ranks.vip"));
	}

	@Test
	void rankFromConsole() {
		CraftPlayer alex = join("Alex");
		assertTrue(console("rank create vip").contains("You created the rank vip."));
		assertTrue(file("data.yml").getBoolean("ranks.vip.isEnabled"));
		assertTrue(console("rank prefix vip &6[VIP]").contains("You set the prefix of the rank vip to: [VIP]"));
		assertTrue(console("rank permission add vip aiop.command.feed.others").contains("You added the permission aiop.command.feed.others to the rank vip."));
		assertEquals(List.of("aiop.command.feed.others"), file("data.yml").getStringList("ranks.vip.permissions"));
		assertTrue(console("rank set Alex vip").contains("You set the rank of Alex to vip."));
		assertTrue(alex.getReceivedMessages().contains("Your rank has been set to vip."));
		assertTrue(console("rank perm remove vip aiop.command.feed.others").contains("You removed the permission aiop.command.feed.others from the rank vip."));
		assertTrue(console("rank delete vip").contains("You deleted the rank vip."));
		assertNull(file("data.yml").get("ranks.vip"));
	}

	@Test
	void rankRefusalsAndOfflineTarget() {
		CraftPlayer steve = op("Steve");
		// The default rank exists from the start, and the clash check ignores case.
		assertEquals(List.of("§cThe rank Default already exists."), type(steve, "/rank create Default"));
		assertEquals(List.of("§cThe rank nope does not exist."), type(steve, "/rank delete nope"));
		assertEquals(List.of("§cThe rank nope does not exist."), type(steve, "/rank set Steve nope"));
		assertTrue(console("rank set Steve nope").contains("The rank nope does not exist."));
		// A player who has never joined can still be given a rank; it is stored under the
		// lower-cased name.
		assertEquals(List.of("You set the rank of Bob to default."), type(steve, "/rank set Bob default"));
		assertEquals("default", file("data.yml").getString("players.bob.rank"));
	}

	@Test
	void permissionsThroughRank() {
		CraftPlayer alex = join("Alex");
		assertEquals(List.of(NO_COMMAND), type(alex, "/feed"));
		console("rank create vip");
		console("rank permission add vip aiop.command.feed");
		// The permission is added and the config reloaded before the rank is assigned; the online
		// player must then gain it.
		console("aiop reload");
		console("rank set Alex vip");
		assertEquals(List.of(FED), type(alex, "/feed"));
		// Moving back to default takes the permission away at once.
		type(op("Steve"), "/rank set Alex default");
		assertEquals(List.of(NO_COMMAND), type(alex, "/feed"));
		console("rank set Alex vip");
		console("rank permission remove vip aiop.command.feed");
		// Removing the permission from the rank and reloading must reach a player already online.
		console("aiop reload");
		assertEquals(List.of(NO_COMMAND), type(alex, "/feed"));
		server.quit(alex);
		// A rejoin must not bring the removed permission back.
		alex = join("Alex");
		assertEquals(List.of(NO_COMMAND), type(alex, "/feed"));
	}

	@Test
	void unreadableDataFileKept() throws IOException {
		set("data.yml", "players.alex.balance", 50.0);
		Path data = folder.toPath().resolve("plugins/AIOP/data.yml");
		// Appending an unclosed list makes the file unparsable YAML.
		String text = Files.readString(data) + "broken: [\n";
		Files.writeString(data, text);
		restart();
		join("Alex");
		// The unreadable file is copied aside byte for byte as data.yml.broken.
		assertEquals(text, Files.readString(data.resolveSibling("data.yml.broken")));
	}

	@Test
	void rankInheritsParentPermissions() throws IOException {
		set("data.yml", "ranks.helper.permissions", List.of("aiop.command.feed"), "ranks.vip.inherit", "helper",
				"players.alex.rank", "vip");
		restart();
		CraftPlayer alex = join("Alex");
		assertEquals(List.of(FED), type(alex, "/feed"));
	}

	@Test
	void tabCompletion() {
		CraftPlayer steve = op("Steve");
		type(steve, "/aiop command create hello");
		// Suggestions come back sorted alphabetically.
		assertEquals(List.of("command", "reload", "version"), server.tabComplete(steve, "aiop "));
		// The cmd alias completes existing custom command names.
		assertEquals(List.of("hello"), server.tabComplete(steve, "aiop cmd delete "));
		assertEquals(List.of("broadcastMessage", "isEnabled", "message", "teleportToWorld"), server.tabComplete(steve, "aiop command modify hello "));
		assertEquals(List.of("world", "world_nether"), server.tabComplete(steve, "aiop command modify hello teleportToWorld "));
		// Numeric modes sort before names because the list is sorted as strings.
		assertEquals(List.of("0", "1", "2", "3", "adventure", "creative", "spectator", "survival"), server.tabComplete(steve, "gamemode "));
		assertEquals(List.of("Steve"), server.tabComplete(steve, "gm creative "));
		assertEquals(List.of("create", "delete", "permission", "prefix", "set"), server.tabComplete(steve, "rank "));
		// perms is accepted as an alias of permission.
		assertEquals(List.of("default"), server.tabComplete(steve, "rank perms add "));
		assertEquals(List.of("displayname", "name"), server.tabComplete(steve, "item set "));
		assertEquals(List.of("clear"), server.tabComplete(steve, "chat "));
		// The console gets no suggestions for these commands.
		assertEquals(List.of(), server.tabComplete(server.getConsoleSender(), "aiop "));
		assertEquals(List.of(), server.tabComplete(server.getConsoleSender(), "item "));
	}
}
