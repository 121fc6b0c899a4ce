// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in console: loads the plug-in jar named on the command line in the current folder, then
 * reads one action a line from standard input; after each it waits for the threads the action
 * started and runs a server tick. At the end of input the plug-in is disabled. Actions: join/quit/op NAME, NAME /command args, NAME chat text,
 * console command args, tick [N], move NAME X Y Z, hit ATTACKER VICTIM DAMAGE, die/respawn/click/close NAME,
 * food NAME LEVEL, sign NAME line1|line2|..., give NAME MATERIAL [AMOUNT], slot NAME SLOT,
 * put NAME SLOT MATERIAL [AMOUNT], look NAME (what the player has), tab NAME /command [words] (completions).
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
		String who = Arrays.asList("quit", "move", "hit", "die", "respawn", "food", "sign", "click", "close", "give", "slot", "put", "look", "tab").contains(w[0]) ? w[1] : w[0];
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
			case "put" -> {
				if (p.getOpenInventory() == null) {
					System.out.println(p.getName() + " has nothing open");
				} else if (!server.put(p, Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3].toUpperCase()), w.length > 4 ? Integer.parseInt(w[4]) : 1))) {
					System.out.println(p.getName() + " cannot put it there");
				}
			}
			case "look" -> look(server, p);
			case "tab" -> System.out.println(server.tabComplete(p, rest.substring(rest.indexOf('/') + 1) + " "));
			default -> p.chat(rest);
		}
	}

	/** Prints what the player has, one fact a line. */
	private static void look(CraftServer server, CraftPlayer p) {
		String n = p.getName() + " ";
		Location l = p.getLocation();
		System.out.println(n + "at " + l.getWorld().getName() + " " + num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ()));
		System.out.println(n + "game mode " + p.getGameMode());
		System.out.println(n + "health " + num(p.getHealth()) + " of " + num(p.getMaxHealth()));
		System.out.println(n + "food " + p.getFoodLevel());
		System.out.println(n + "can fly " + p.getAllowFlight());
		System.out.println(n + "speeds walk " + p.getWalkSpeed() + " fly " + p.getFlySpeed());
		System.out.println(n + "display name " + ChatColor.stripColor(p.getDisplayName()));
		StringBuilder effects = new StringBuilder();
		for (PotionEffect e : p.getActivePotionEffects()) {
			effects.append(' ').append(e.getType());
		}
		listed(n + "effects", effects);
		ItemStack hand = p.getInventory().getItemInMainHand();
		ItemMeta meta = hand.getItemMeta();
		System.out.println(n + "hand " + stack(hand) + (meta != null && meta.getDisplayName() != null ? " " + ChatColor.stripColor(meta.getDisplayName()) : ""));
		if (p.getInventory().getHelmet() != null) {
			System.out.println(n + "helmet " + stack(p.getInventory().getHelmet()));
		}
		listed(n + "inventory", slots(p.getInventory()));
		listed(n + "ender chest", slots(p.getEnderChest()));
		if (p.getOpenInventory() != null) {
			Inventory open = p.getOpenInventory().getTopInventory();
			System.out.println(n + "open " + open.getType() + slots(open));
		}
		StringBuilder hidden = new StringBuilder();
		for (Player other : server.getOnlinePlayers()) {
			if (!p.canSee(other)) {
				hidden.append(' ').append(other.getName());
			}
		}
		listed(n + "cannot see", hidden);
		StringBuilder entities = new StringBuilder();
		for (Entity e : ((CraftWorld) p.getWorld()).getEntities()) {
			Location at = e.getLocation();
			entities.append(' ').append(e.getType()).append('@').append(num(at.getX())).append(',').append(num(at.getY())).append(',').append(num(at.getZ()));
		}
		listed(n + "world entities", entities);
	}

	/** Prints the title and the list, when the list holds anything. */
	private static void listed(String title, CharSequence list) {
		if (list.length() > 0) {
			System.out.println(title + list);
		}
	}

	/** The non-empty slots as " slot=MATERIAL xAMOUNT...". */
	private static String slots(Inventory inventory) {
		StringBuilder slots = new StringBuilder();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				slots.append(' ').append(i).append('=').append(stack(item));
			}
		}
		return slots.toString();
	}

	private static String stack(ItemStack item) {
		return item.getType() + " x" + item.getAmount();
	}

	/** A whole number without ".0", any other to two decimals at most. */
	private static String num(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
	}
}
