// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in console: loads the plug-in jar named on the command line in the current folder, then
 * reads one action a line from standard input; after each it waits for the threads the action
 * started and runs a server tick. At the end of input the plug-in is disabled. Actions: join/quit/op NAME, NAME /command args, NAME chat text,
 * console command args, tick [N], move NAME X Y Z, hit ATTACKER VICTIM DAMAGE, die/respawn/click/close NAME,
 * food NAME LEVEL, sign NAME line1|line2|..., give NAME MATERIAL [AMOUNT], slot NAME SLOT.
 */
public final class Main {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -cp ... org.bukkit.craftbukkit.Main <plugin.jar>");
			System.exit(2);
		}
		CraftServer server = new CraftServer(new File("."));
		server.loadPlugin(new File(args[0]));
		server.tick();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					String action = line.trim();
					CraftServer.runAndWait(() -> run(server, action));
				} catch (RuntimeException e) {
					System.out.println("Cannot do '" + line + "': " + e);
				}
				server.tick();
			}
		}
		server.disable();
	}

	private static void run(CraftServer server, String line) {
		String[] w = line.split(" ");
		String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
		switch (w[0]) {
			case "join":
				server.join(w[1]);
				return;
			case "op":
				server.op(w[1]);
				return;
			case "console":
				server.dispatchCommand(server.getConsoleSender(), rest);
				return;
			case "tick":
				server.tick(w.length > 1 ? Integer.parseInt(w[1]) - 1 : 0);
				return;
			default:
				break;
		}
		String who = Arrays.asList("quit", "move", "hit", "die", "respawn", "food", "sign", "click", "close", "give", "slot").contains(w[0]) ? w[1] : w[0];
		CraftPlayer p = server.getPlayerExact(who);
		if (p == null) {
			System.out.println(who + " is not online");
			return;
		}
		switch (w[0]) {
			case "quit" -> server.quit(p);
			case "move" -> server.move(p, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			case "hit" -> {
				CraftPlayer victim = server.getPlayerExact(w[2]);
				if (victim == null) {
					System.out.println(w[2] + " is not online");
				} else {
					server.hit(p, victim, Double.parseDouble(w[3]));
				}
			}
			case "die" -> server.die(p);
			case "respawn" -> server.respawn(p);
			case "food" -> server.food(p, Integer.parseInt(w[2]));
			case "sign" -> server.sign(p, w.length > 2 ? rest.substring(rest.indexOf(' ') + 1).split("\\|", -1) : new String[0]);
			case "click" -> server.click(p);
			case "close" -> server.close(p);
			case "give" -> server.give(p, new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			case "slot" -> server.clickSlot(p, Integer.parseInt(w[2]));
			default -> p.chat(rest);
		}
	}
}
