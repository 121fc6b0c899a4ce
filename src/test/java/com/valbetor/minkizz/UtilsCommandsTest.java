/*
 * Checks the utility commands for ops, plain players and the console: arithmetic, spawn and warps,
 * teleport requests, private messages, player control, power tools, kits, sudo and /back. Each
 * test compares the exact replies. It then checks where players stand, what they hold, or what
 * data.yml and kits.yml keep, using server.tick to let delayed teleports finish. Refusals for
 * missing, offline or self targets, and commands the console cannot run, are gathered in the last
 * tests.
 */
package com.valbetor.minkizz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class UtilsCommandsTest extends ServerTest {

	/** Asserts where the player stands. */
	private static void at(CraftPlayer player, double x, double y, double z) {
		Location l = player.getLocation();
		// Comparing the three coordinates as one list checks exact equality of all of them and
		// reports them together on failure.
		assertEquals(List.of(x, y, z), List.of(l.getX(), l.getY(), l.getZ()));
	}

	@Test
	void calculate() {
		CraftPlayer steve = join("Steve");
		// Word operators are accepted and the usual precedence holds: 2 plus 3 x 4 is 2 + 12 = 14,
		// not 20.
		assertEquals(List.of("2 plus 3 x 4 = 14"), type(steve, "/calculate 2 plus 3 x 4"));
		// The console gets the same line as plain text.
		assertEquals("2 plus 3 = 5", console("calculate 2 plus 3").trim());
		assertEquals(List.of("3 multiplied by 4 = 12"), type(steve, "/calculate 3 multiplied by 4"));
		assertEquals("3 multiplied by 4 = 12", console("calculate 3 multiplied by 4").trim());
	}

	@Test
	void spawn() {
		CraftPlayer steve = join("Steve");
		server.move(steve, 20, 64, 20);
		assertEquals(List.of("You have been teleported to the spawn."), type(steve, "/spawn"));
		// Without /setspawn, /spawn goes to 0.5, 64, 0.5.
		at(steve, 0.5, 64, 0.5);
	}

	@Test
	void setspawn() {
		CraftPlayer steve = op("Steve");
		server.move(steve, 5, 70, 5);
		assertEquals(List.of("You set the server spawn."), type(steve, "/setspawn"));
		server.move(steve, 20, 64, 20);
		type(steve, "/spawn");
		// /setspawn replaces the spawn, so the later /spawn lands at 5, 70, 5.
		at(steve, 5, 70, 5);
	}

	@Test
	void tpaAndTpyes() {
		CraftPlayer steve = join("Steve");
		CraftPlayer alex = join("Alex");
		server.move(alex, 9, 64, 9);
		assertEquals(List.of("You sent a teleport request to Alex."), type(steve, "/tpa Alex"));
		// A second request to the same player while one is pending is refused.
		assertEquals(List.of("§cYou already sent a teleport request to Alex."), type(steve, "/tpa Alex"));
		assertEquals(List.of("You accepted the teleport request from Steve."), type(alex, "/tpyes"));
		assertEquals("Alex accepted your teleport request.", last(steve));
		// The accepted teleport is checked after 600 ticks, and no expiry line reaches Steve
		// because the request was resolved.
		server.tick(600);
		at(steve, 9, 64, 9);
		assertFalse(steve.getReceivedMessages().contains("Your teleport request has expired."));
		// The request is used up, so a second /tpyes finds none.
		assertEquals(List.of("§cYou do not have a pending teleport request."), type(alex, "/tpyes"));
	}

	@Test
	void tpno() {
		CraftPlayer steve = join("Steve");
		CraftPlayer alex = join("Alex");
		server.move(alex, 9, 64, 9);
		type(steve, "/tpa Alex");
		assertEquals(List.of("You rejected the teleport request from Steve."), type(alex, "/tpno"));
		assertEquals("Alex rejected your teleport request.", last(steve));
		server.tick(600);
		// After a rejection, Steve stays at the spawn.
		at(steve, 0.5, 64, 0.5);
		assertFalse(steve.getReceivedMessages().contains("Your teleport request has expired."));
		assertEquals(List.of("§cYou do not have a pending teleport request."), type(alex, "/tpno"));
	}

	@Test
	void msgAndReply() {
		CraftPlayer steve = join("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("[§9§lSteve§r -> §9§lAlex§r] Hello there."), type(steve, "/msg Alex Hello there."));
		// Both sides see the same formatted line.
		assertEquals("[§9§lSteve§r -> §9§lAlex§r] Hello there.", last(alex));
		// /reply goes to the last partner without naming them.
		assertEquals(List.of("[§9§lAlex§r -> §9§lSteve§r] Hi."), seen(steve, () -> alex.chat("/reply Hi.")));
		console("mute Alex");
		// A muted player cannot reply either.
		assertEquals(List.of("You are muted."), type(alex, "/reply Hi."));
	}

	@Test
	void skull() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("You got the head of Notch."), type(steve, "/skull Notch"));
		// The head goes into the first slot as a player head owned by the name given.
		ItemStack head = steve.getInventory().getItem(0);
		assertEquals(Material.PLAYER_HEAD, head.getType());
		assertEquals("Notch", ((SkullMeta) head.getItemMeta()).getOwner());
	}

	@Test
	void tp() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// With coordinates, the named player moves there; naming oneself changes the wording.
		assertEquals(List.of("You teleported yourself to 1, 64, 1."), type(steve, "/tp Steve 1 64 1"));
		at(steve, 1, 64, 1);
		assertEquals(List.of("You teleported Alex to 2, 65, 2."), type(steve, "/tp Alex 2 65 2"));
		assertEquals("You have been teleported to 2, 65, 2.", last(alex));
		at(alex, 2, 65, 2);
		// Here the op is also the destination, so the op receives both the sender's line and the
		// destination's line.
		assertEquals(List.of("You teleported Alex to Steve.", "Alex teleported to you."), type(steve, "/tp Alex Steve"));
		assertEquals("You have been teleported to Steve.", last(alex));
		at(alex, 1, 64, 1);
	}

	@Test
	void control() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		server.give(steve, new ItemStack(Material.STICK, 1));
		server.give(alex, new ItemStack(Material.DIAMOND, 3));
		server.move(alex, 9, 64, 9);
		assertEquals(List.of("You now control Alex."), type(steve, "/control Alex"));
		// Taking control hands the controller the target's held item, makes the controller
		// invisible and moves them to the target.
		assertEquals(Material.DIAMOND, steve.getInventory().getItemInMainHand().getType());
		assertEquals(PotionEffectType.INVISIBILITY, steve.getActivePotionEffects().get(0).getType());
		at(steve, 9, 64, 9);
		// While a player is controlled, their own chat is dropped and the controller's line is
		// sent under their name.
		assertEquals(List.of("§7Alex§r §8>> §fWords for you."), seen(steve, () -> {
			alex.chat("my own words");
			steve.chat("words for you");
		}));
		assertEquals(List.of("You no longer control Alex."), type(steve, "/control stop"));
		assertEquals(Material.STICK, steve.getInventory().getItemInMainHand().getType());
		assertTrue(steve.getActivePotionEffects().isEmpty());
		// Stopping restores the controller's item, removes the effect and clears the temp entry.
		assertNull(file("data.yml").get("players.steve.temp.controlledPlayer"));
	}

	@Test
	void controlAnotherOrAfterQuit() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		join("Bob");
		server.give(steve, new ItemStack(Material.STICK, 1));
		server.give(alex, new ItemStack(Material.DIAMOND, 3));
		type(steve, "/control Alex");
		// Controlling someone else first releases the current target.
		assertEquals(List.of("You no longer control Alex.", "You now control Bob."), type(steve, "/control Bob"));
		assertNull(file("data.yml").get("players.alex.temp.controlledBy"));
		type(steve, "/control stop");
		assertEquals(Material.STICK, steve.getInventory().getItemInMainHand().getType());
		type(steve, "/control Alex");
		server.quit(alex);
		// If the target quits, /control stop still releases and restores the controller.
		assertEquals(List.of("You no longer control Alex."), type(steve, "/control stop"));
		assertEquals(Material.STICK, steve.getInventory().getItemInMainHand().getType());
		assertTrue(steve.getActivePotionEffects().isEmpty());
		type(steve, "/control Bob");
		server.quit(server.getPlayer("Bob"));
		server.move(steve, 5, 64, 5);
		// After Bob quits, the controller is already restored by the time they move, without any
		// /control stop.
		assertEquals(Material.STICK, steve.getInventory().getItemInMainHand().getType());
		assertTrue(steve.getActivePotionEffects().isEmpty());
		join("Alex");
		type(steve, "/control Alex");
		server.disable();
		// Disabling the plug-in during control also gives the controller their item back.
		assertEquals(Material.STICK, steve.getInventory().getItemInMainHand().getType());
	}

	@Test
	void broadcast() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("[Broadcast] Hello world."), seen(alex, () -> steve.chat("/broadcast Hello world.")));
	}

	@Test
	void powertool() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.STICK, 1));
		assertEquals(List.of("You added the command heal to your Stick."), type(steve, "/powertool heal"));
		steve.setHealth(5);
		// The tool runs its command when clicked, here healing from 5 back to 20.
		assertEquals(List.of("You have been healed."), seen(steve, () -> server.click(steve)));
		assertEquals(20, steve.getHealth());
		assertEquals(List.of("You removed all commands from your Stick."), type(steve, "/powertool"));
		// With no argument, all commands are removed, so a click does nothing.
		assertEquals(List.of(), seen(steve, () -> server.click(steve)));
	}

	@Test
	void ping() {
		CraftPlayer steve = join("Steve");
		steve.getHandle().ping = 42;
		// The reply reads the ping field set on the handle above.
		assertEquals(List.of("Your ping is 42 ms."), type(steve, "/ping"));
	}

	@Test
	void setwarpAndWarp() {
		CraftPlayer steve = op("Steve");
		server.move(steve, 3, 66, 3);
		assertEquals(List.of("You set the warp shop."), type(steve, "/setwarp shop"));
		server.move(steve, 20, 64, 20);
		assertEquals(List.of("You have been teleported to the warp shop."), type(steve, "/warp shop"));
		// The warp keeps the position where it was set.
		at(steve, 3, 66, 3);
	}

	@Test
	void delwarp() {
		CraftPlayer steve = op("Steve");
		type(steve, "/setwarp shop");
		assertEquals(List.of("You deleted the warp shop."), type(steve, "/delwarp shop"));
		// A deleted warp is reported as missing.
		assertEquals(List.of("§cThe warp shop does not exist."), type(steve, "/warp shop"));
	}

	@Test
	void warps() {
		CraftPlayer steve = op("Steve");
		type(steve, "/setwarp shop");
		type(steve, "/setwarp arena");
		// Warps are listed in the order they were set, and the console gets the same list.
		assertEquals(List.of("Warps: [shop, arena]"), type(steve, "/warps"));
		assertEquals("Warps: [shop, arena]", console("warps").trim());
	}

	@Test
	void addkit() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.DIAMOND_SWORD, 1));
		assertEquals(List.of("You added the kit PvP."), type(steve, "/addkit PvP"));
		// A second kit with the same name is refused.
		assertEquals(List.of("§cThe kit PvP already exists."), type(steve, "/addkit PvP"));
		// Kit names are stored in lowercase, so PvP lives under kits.pvp.
		assertTrue(file("kits.yml").isSet("kits.pvp.contents"));
	}

	@Test
	void kitAfterRestart() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.DIAMOND_SWORD, 1));
		type(steve, "/addkit PvP");
		restart();
		steve = op("Steve");
		// The inventory is cleared so the kit's sword lands in slot 0.
		steve.getInventory().clear();
		// The kit still exists after a restart.
		assertEquals(List.of("You got the kit PvP."), type(steve, "/kit PvP"));
		assertEquals(Material.DIAMOND_SWORD, steve.getInventory().getItem(0).getType());
	}

	@Test
	void delkit() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.BOW, 1));
		type(steve, "/addkit PvP");
		type(steve, "/addkit Archer");
		assertEquals(List.of("You deleted the kit PvP."), type(steve, "/delkit PvP"));
		// The console can delete kits as well.
		assertEquals("You deleted the kit Archer.", console("delkit Archer").trim());
		assertFalse(file("kits.yml").isSet("kits.pvp"));
		assertFalse(file("kits.yml").isSet("kits.archer"));
	}

	@Test
	void kits() {
		CraftPlayer steve = op("Steve");
		server.give(steve, new ItemStack(Material.BOW, 1));
		type(steve, "/addkit Archer");
		type(steve, "/addkit PvP");
		// Kit names are listed in lowercase.
		assertEquals(List.of("Kits: [archer, pvp]"), type(steve, "/kits"));
		assertEquals("Kits: [archer, pvp]", console("kits").trim());
	}

	@Test
	void sudo() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		alex.getHandle().ping = 7;
		assertEquals(List.of("You forced Alex to run: ping"), type(steve, "/sudo Alex ping"));
		// The forced command runs as the target, so its reply reaches the target.
		assertEquals("Your ping is 7 ms.", last(alex));
	}

	@Test
	void backAfterDeath() {
		CraftPlayer steve = join("Steve");
		server.move(steve, 7, 64, 7);
		server.die(steve);
		server.respawn(steve);
		// Respawning leaves the player at the spawn; /back then returns them to 7, 64, 7, where
		// they died.
		at(steve, 0.5, 64, 0.5);
		assertEquals(List.of("You have been teleported back."), type(steve, "/back"));
		at(steve, 7, 64, 7);
	}

	@Test
	void calculateRefusals() {
		CraftPlayer steve = join("Steve");
		// Anything other than arithmetic is refused.
		assertEquals(List.of("§cThis calculation is not valid."), type(steve, "/calculate java.lang.System.exit(0)"));
		// Division by zero gets its own refusal.
		assertEquals(List.of("§cYou cannot divide by zero."), type(steve, "/calculate 1/0"));
		assertEquals("This calculation is not valid.", console("calculate this.engine").trim());
	}

	@Test
	void unknownNamesAndEmptyLists() {
		CraftPlayer steve = op("Steve");
		assertEquals(List.of("§cThere are no warps."), type(steve, "/warps"));
		assertEquals(List.of("§cThere are no kits."), type(steve, "/kits"));
		assertEquals(List.of("§cThe warp nowhere does not exist."), type(steve, "/delwarp nowhere"));
		assertEquals(List.of("§cThe kit none does not exist."), type(steve, "/kit none"));
		assertEquals(List.of("§cThe kit none does not exist."), type(steve, "/delkit none"));
		// /back with no recorded location is refused.
		assertEquals(List.of("§cYou have no previous location to go back to."), type(steve, "/back"));
	}

	@Test
	void offlineTargets() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		assertEquals(List.of("§cBob is offline."), type(steve, "/msg Bob hi"));
		assertEquals(List.of("§cBob is offline."), type(steve, "/tpa Bob"));
		assertEquals(List.of("§cBob is offline."), type(steve, "/control Bob"));
		assertEquals(List.of("§cBob is offline."), type(steve, "/sudo Bob ping"));
		// /reply with no earlier message is refused.
		assertEquals(List.of("§cYou have nobody to reply to."), type(steve, "/reply hi"));
		type(steve, "/msg Alex hi");
		type(alex, "/tpa Steve");
		server.quit(alex);
		// Once the partner has quit, /reply uses a generic offline line, while answering Alex's
		// pending request names him.
		assertEquals(List.of("§cThis player is offline."), type(steve, "/reply hi"));
		assertEquals(List.of("§cAlex is offline."), type(steve, "/tpyes"));
		assertEquals(List.of("§cAlex is offline."), type(steve, "/tpno"));
	}

	@Test
	void selfTargetsAndOthers() {
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = joinWith("Alex", "aiop.command.tp");
		assertEquals(List.of("§cYou cannot send a message to yourself."), type(steve, "/msg Steve hi"));
		assertEquals(List.of("§cYou cannot send a teleport request to yourself."), type(steve, "/tpa Steve"));
		assertEquals(List.of("§cYou cannot control yourself."), type(steve, "/control Steve"));
		assertEquals(List.of("§cYou are not controlling a player."), type(steve, "/control stop"));
		// /tp with only one's own name succeeds with its own reply.
		assertEquals(List.of("You teleported to yourself."), type(steve, "/tp Steve"));
		// Alex holds the tp permission but not the one for other players.
		assertEquals(List.of("§cYou do not have permission to use this command on other players."), type(alex, "/tp Steve 1 64 1"));
		// The refused teleport left Steve at the spawn.
		at(steve, 0.5, 64, 0.5);
	}

	@Test
	void consolePaths() {
		CraftPlayer alex = join("Alex");
		// The console's copy is plain text, and the recipient's copy names the sender as Server.
		assertEquals("[Server -> Alex] Hi.", console("msg Alex Hi.").trim());
		assertEquals("[§9§lServer§r -> §9§lAlex§r] Hi.", last(alex));
		assertEquals("Bob is offline.", console("msg Bob hi").trim());
		assertTrue(console("sudo Alex ping").endsWith("You forced Alex to run: ping" + System.lineSeparator()));
		// With no ping set, the forced /ping reports 0 ms.
		assertEquals("Your ping is 0 ms.", last(alex));
		assertEquals("[Broadcast] Hello all.", console("broadcast Hello all.").trim());
		// Console refusals quote /spawn with its slash but tpa without one.
		assertEquals("The command /spawn is not available for the console.", console("spawn").trim());
		assertEquals("The command tpa is not available for the console.", console("tpa Alex").trim());
	}
}
