/*
 * Runs a plugin's utility chat commands: calculate, spawn, private messages and replies,
 * teleports, player control, warps, kits, powertools, broadcast, sudo and more. A single onCommand
 * dispatches on the command's registered name through a chain of if-blocks, and each block returns
 * as soon as it has answered. Player senders are wrapped in a User and receive chat replies. Any
 * other sender gets a smaller set of commands, with output printed to standard output and colors
 * stripped. Lasting state lives in ConfigUtils' data config (reply partners, control links, saved
 * inventories, mute flags, warps) and its kits config, and every reply text is looked up through
 * CommandUtils keys.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.InventoryUtils;
import com.valbetor.minkizz.utils.KitManager;
import com.valbetor.minkizz.utils.LocationUtils;
import com.valbetor.minkizz.utils.Placeholders;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * One instance serves every command routed to it, so the script engine below is shared by all
 * calculate calls, including the console's background threads.
 */
public class UtilsCommands implements CommandExecutor {
	
	private ScriptEngineManager sem = new ScriptEngineManager();
    /**
     * The engine is found by name once, when the executor is created, and is then reused for every
     * evaluation.
     */
    private ScriptEngine javascript = sem.getEngineByName("javascript");
	
	/**
	 * Every return in this method returns true, so Bukkit never prints the command's usage text;
	 * help is sent through CommandUtils.getSubcommands instead.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		// The label is cut at its first space to get the bare command word, which is passed to
		// getSubcommands and echoed back in the console's not-available message.
		String cmdExact = msg;
		// Missing arguments default to empty strings, so getSubcommands and name lookups never
		// receive null.
		String arg0 = "", arg1 = "";
		if (cmdExact.contains(" "))
			cmdExact = cmdExact.substring(0, cmdExact.indexOf(" "));
		if (args.length > 0)
			arg0 = args[0];
		if (args.length > 1)
			arg1 = args[1];
		// A Player takes this branch. Any other sender, such as the console or a command block,
		// takes the else branch, whose output goes to standard output rather than back to that
		// sender.
		if (sender instanceof Player) {
			User user = new User(((Player) sender).getName());
			// This try covers every player command. Any Exception or Error becomes the generic
			// unknown-error message, and the method then returns true at its end.
			try {
				if (cmd.getName().equals("calculate")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// The arguments are joined with a trailing space that is trimmed off below.
					// This is safe to do here because at least one argument exists. For example,
					// ["2","plus","3"] becomes "2 plus 3 " and then "2 plus 3".
					String toCalculate = "";
					for (int i = 0; i < args.length; i++) {
						toCalculate = toCalculate + args[i];
						toCalculate = toCalculate + " ";
					}
					toCalculate = toCalculate.substring(0, toCalculate.length() - 1);
					// The untouched text is kept so the answer shows what the player typed, not
					// the rewritten expression.
					String exactCalculation = toCalculate;
					// Words become operators, case-insensitively. For example, "pi times 2"
					// becomes "3.141592653589793 * 2". The "x" rule turns every x or X into "*",
					// so "2 x 3" becomes "2 * 3".
					toCalculate = toCalculate.replaceAll("(?i)pi", Math.PI + "");
					toCalculate = toCalculate.replaceAll("(?i)added to", "+");
					toCalculate = toCalculate.replaceAll("(?i)plus", "+");
					toCalculate = toCalculate.replaceAll("(?i)subtracted by", "-");
					toCalculate = toCalculate.replaceAll("(?i)minus", "-");
					toCalculate = toCalculate.replaceAll("(?i)multiplied by", "*");
					toCalculate = toCalculate.replaceAll("(?i)x", "*");
					toCalculate = toCalculate.replaceAll("(?i)times", "*");
					toCalculate = toCalculate.replaceAll("(?i)divided by", "/");
					// Spaces are stripped only after all replacements, because the phrase patterns
					// ("added to", "divided by", ...) contain spaces and would no longer match.
					// For example, "2 plus 3" becomes "2 + 3" and then "2+3".
					toCalculate = toCalculate.replaceAll(" ", "");
					// Only plain arithmetic may reach the script engine
					if (!toCalculate.matches("[0-9+\\-*/%().]*")) {
						user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
						return true;
					}
					try {
						// JavaScript division does not throw. It yields Infinity or NaN, so those
						// result strings are checked here. "1/0" gives Infinity and "0/0" gives
						// NaN, and both contain "/0", so the player gets the division-by-zero
						// message.
						String answer = javascript.eval(toCalculate) + "";
						if ((answer.equals("NaN") || answer.equals("Infinity")) && toCalculate.contains("/0")) {
							user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.division-by-zero"));
							return true;
						}
						// A NaN whose expression has no "/0", for example "0%0", gets the generic
						// error instead.
						if (answer.equals("NaN")) {
							user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
							return true;
						}
						user.sendMessage(CommandUtils.getCalculateAnswer(exactCalculation, answer));
						return true;
					} catch (ScriptException e) {
						user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
						return true;
					}
				}
				if (cmd.getName().equals("spawn")) {
					// The configured server spawn wins. Only when none is stored does the player
					// go to the spawn of the world they are standing in.
					if (LocationUtils.getServerSpawn() != null)
						user.teleport(LocationUtils.getServerSpawn());
					else
						user.teleport(user.getLocation().getWorld().getSpawnLocation());
					user.sendMessage(CommandUtils.getCommandMessage("spawn.teleported"));
					return true;
				}
				if (cmd.getName().equals("setspawn")) {
					// Overwrites any previously stored server spawn with the player's exact
					// current location.
					LocationUtils.setServerSpawn(user.getLocation());
					user.sendMessage(CommandUtils.getCommandMessage("setspawn.set"));
					return true;
				}
				if (cmd.getName().equals("msg")) {
					// Needs a target name plus at least one word of message.
					if (args.length < 2) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					User user2 = new User(arg0);
					if (user2.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("msg.errors.player-is-offline", user2.getName()));
						return true;
					}
					// The AFK notice is sent before the self-message and mute checks, so it can
					// appear even when the message is then refused. The built-in text is used when
					// the config key is absent, and %arg1% is replaced with the target's name.
					if (user2.isAFK()) {
						String notice = ConfigUtils.getConfig().getString("commands.msg.afk-player-notice");
						if (notice == null)
							notice = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
						notice = notice.replaceAll("%arg1%", user2.getName());
						user.sendMessage(notice);
					}
					if (user.equals(user2)) {
						user.sendMessage(CommandUtils.getCommandMessage("msg.errors.you-cant-send-message-to-yourself"));
						return true;
					}
					// The mute flag is read under the lower-cased player name, and a missing key
					// reads as false, so players with no data are not muted.
					if (ConfigUtils.getDataConfig().getBoolean("players." + user.getName().toLowerCase() + ".isMuted")) {
						user.sendMessage(ConfigUtils.getConfig().getString("chat.you-are-muted"));
						return true;
					}
					String message = "";
					// The join starts at index 1 so the target name is left out of the message.
					for (int i = 1; i < args.length; i++) {
						message = message + args[i];
						message = message + " ";
					}
					message = message.substring(0, message.length() - 1);
					// '&' color codes are converted only when the config allows colors and the
					// sender has the configured permission. Otherwise they stay as literal text.
					if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors") && user.hasPermission(CommandUtils.getMsgColorsPermission()))
						message = ChatColor.translateAlternateColorCodes('&', message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector"))
						message = GrammarCorrector.correct(user, message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled"))
						message = Placeholders.replacePlaceholders(user, message);
					// Once the optional corrector and placeholder steps have run, a message equal
					// to this sentinel ends the command silently. Nothing is sent and no reply
					// partner is stored.
					if (message.equals("___sentence_blocked___"))
						return true;
					// Reply state is kept per player: the sender's latestReply2 becomes the
					// target, and the target's latestReply1 becomes the sender. For example, if A
					// messages B, then when B runs reply with no latestReply2 of their own, it
					// falls back to latestReply1 and answers A. The state is saved before either
					// player sees the message.
					ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.latestReply2", user2.getName());
					ConfigUtils.getDataConfig().set("players." + user2.getName().toLowerCase() + ".temp.latestReply1", user.getName());
					ConfigUtils.saveDataConfig();
					// The sender sees the "to player" format and the target sees the "by player"
					// format, both built from the same final message.
					user.sendMessage(CommandUtils.getMsgFormatToPlayer(user, user2, message));
					user2.sendMessage(CommandUtils.getMsgFormatByPlayer(user, user2, message));
					return true;
				}
				if (cmd.getName().equals("skull")) {
					if (args.length < 1) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// Gives the player a head whose owner is set from the typed name. The name is
					// not checked against online players.
					ItemStack head = new ItemStack(Material.PLAYER_HEAD);
					SkullMeta headM = (SkullMeta) head.getItemMeta();
					headM.setOwner(arg0);
					head.setItemMeta(headM);
					user.getInventory().addItem(head);
					user.sendMessage(CommandUtils.getCommandMessage("skull.executed", arg0));
					return true;
				}
				// The tp forms are tried from longest to shortest: player plus x y z yaw pitch,
				// then x y z yaw pitch, then player plus x y z, then x y z, then two players, then
				// one player. A failed parse or an offline name falls through to the next form.
				// For example, "10 64 10 Steve" fails the player-x-y-z form because no player "10"
				// is online, then matches x y z, and teleports the sender while ignoring "Steve".
				if (cmd.getName().equals("tp")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					if (args.length >= 6) {
						User user1 = new User(arg0);
						if (user1.isOnline()) {
							try {
								double x = Double.parseDouble(args[1]);
								double y = Double.parseDouble(args[2]);
								double z = Double.parseDouble(args[3]);
								float yaw = Float.parseFloat(args[4]);
								float pitch = Float.parseFloat(args[5]);
								// Permission is checked only after every number parsed, so a
								// non-numeric argument falls through to shorter forms rather than
								// producing a permission error.
								if (!user.equals(user1) && !user.hasPermission("aiop.command.tp.others")) {
									user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
									return true;
								}
								// The target is moved into the sender's current world, not the
								// target's own world.
								user1.teleport(new Location(user.getLocation().getWorld(), x, y, z, yaw, pitch));
								if (!user.equals(user1)) {
									user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
									user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-coordinates", user1.getName(), CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
									return true;
								}
								user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-yourself-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
								return true;
							}catch (NumberFormatException e) {}
						}
					}
					// Reached with five or more arguments when the first is not an online player
					// or the six-argument parse failed. Here the numbers start at index 0.
					if (args.length >= 5) {
						try {
							double x = Double.parseDouble(args[0]);
							double y = Double.parseDouble(args[1]);
							double z = Double.parseDouble(args[2]);
							float yaw = Float.parseFloat(args[3]);
							float pitch = Float.parseFloat(args[4]);
							user.teleport(new Location(user.getLocation().getWorld(), x, y, z, yaw, pitch));
							user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
							return true;
						}catch (NumberFormatException e) {}
					}
					// Same as the six-argument form but without yaw and pitch, so the new Location
					// gets zero rotation.
					if (args.length >= 4) {
						User user1 = new User(arg0);
						if (user1.isOnline()) {
							try {
								double x = Double.parseDouble(args[1]);
								double y = Double.parseDouble(args[2]);
								double z = Double.parseDouble(args[3]);
								if (!user.equals(user1) && !user.hasPermission("aiop.command.tp.others")) {
									user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
									return true;
								}
								if (!user.equals(user1)) {
									user1.teleport(new Location(user.getLocation().getWorld(), x, y, z));
									user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
									user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-coordinates", user1.getName(), CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
									return true;
								}
								user.teleport(new Location(user.getLocation().getWorld(), x, y, z));
								user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-yourself-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
								return true;
							}catch (NumberFormatException e) {}
						}
					}
					// Extra arguments after the third are ignored once the first three parse as
					// numbers.
					if (args.length >= 3) {
						try {
							double x = Double.parseDouble(args[0]);
							double y = Double.parseDouble(args[1]);
							double z = Double.parseDouble(args[2]);
							user.teleport(new Location(user.getLocation().getWorld(), x, y, z));
							user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
							return true;
						}catch (NumberFormatException e) {}
					}
					// The first named player is moved to the second. Moving two different players
					// always needs the others permission, even when the sender is one of them.
					if (args.length >= 2) {
						User user1 = new User(args[0]);
						User user2 = new User(args[1]);
						if (user1.isOnline() && user2.isOnline()) {
							if (!user1.equals(user2)) {
								if (!user.hasPermission("aiop.command.tp.others")) {
									user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
									return true;
								}
								user1.teleport(user2);
								user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-another", user1.getName(), user2.getName()));
								user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
								user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user1.getName()));
								return true;
							}
							// Both names resolved to equal users. No permission is checked here,
							// and the sender gets the to-yourself message only when they are that
							// player.
							if (user.equals(user1)) {
								user.teleport(user2);
								user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-yourself"));
								return true;
							}
							user1.teleport(user2);
							user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
							user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user.getName()));
							return true;
						}
					}
					// Requires exactly one argument. Two or more arguments that matched no form
					// above skip this and end in the help text below.
					if (args.length == 1) {
						User user2 = new User(arg0);
						if (user2.isOnline()) {
							if (!user.equals(user2)) {
								user.teleport(user2);
								user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
								user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user.getName()));
								return true;
							}
							user.teleport(user2);
							user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-yourself"));
							return true;
						}
					}
					// Every input that fits no form, including offline names, ends here with the
					// subcommand help.
					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
					return true;
				}
				if (cmd.getName().equals("control")) {
					// Read before the argument check so both the stop path and a switch of targets
					// know whether a control session is already active.
					String controlledPlayer = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.controlledPlayer");
					if (args.length < 1) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// The literal word "stop" is always taken as the stop subcommand, never as a
					// player name.
					if (arg0.equals("stop")) {
						if (controlledPlayer == null) {
							user.sendMessage(CommandUtils.getCommandMessage("control.errors.not-controlling-a-player"));
							return true;
						}
						User user2 = new User(controlledPlayer);
						// Both links, the controller's controlledPlayer and the target's
						// controlledBy, are cleared and saved before any inventory moves.
						ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.controlledPlayer", null);
						ConfigUtils.getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null);
						ConfigUtils.saveDataConfig();
						// The controlled player receives the controller's current inventory, if
						// they are online, before the controller's own inventory is restored from
						// the data config. Swapping these two steps would hand back the restored
						// inventory instead.
						if (user2.isOnline())
							user2.setInventory(user.getInventory());
						ItemStack[] oldInventory = InventoryUtils.toContents(ConfigUtils.getDataConfig().get("players." + user.getName().toLowerCase() + ".temp.oldInventory.contents"));
						user.setInventory(oldInventory);
						user.sendMessage(CommandUtils.getCommandMessage("control.not-longer-control-player", controlledPlayer));
						// Removes the invisibility effect added when control began.
						user.removePotionEffect(PotionEffectType.INVISIBILITY);
						ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.oldInventory", null);
						ConfigUtils.getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.oldGamemode.contents", null);
						ConfigUtils.saveDataConfig();
						return true;
					}
					User user2 = new User(arg0);
					if (user2.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("control.errors.player-is-offline", user2.getName()));
						return true;
					}
					if (user.equals(user2)) {
						user.sendMessage(CommandUtils.getCommandMessage("control.errors.cant-control-yourself"));
						return true;
					}
					// When switching targets, the old target's controlledBy link is cleared. The
					// new target's link and the controller's controlledPlayer are written next.
					if (controlledPlayer != null) {
						user.sendMessage(CommandUtils.getCommandMessage("control.not-longer-control-player", controlledPlayer));
						ConfigUtils.getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null);
					}
					ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.controlledPlayer", user2.getName());
					// The controller's own inventory is stored only on the first control. A switch
					// keeps the original copy, so stop still restores what the controller had
					// before controlling anyone.
					if (controlledPlayer == null)
						ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.oldInventory.contents", user.getInventory().getContents());
					ConfigUtils.getDataConfig().set("players." + user2.getName().toLowerCase() + ".temp.controlledBy", user.getName());
					ConfigUtils.saveDataConfig();
					user.sendMessage(CommandUtils.getCommandMessage("control.now-control-player", user2.getName()));
					// The effect lasts 99999 ticks, about 83 minutes at 20 ticks per second, at
					// amplifier 99999. Ambient is on and particles are hidden.
					user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 99999, 99999, true, false));
					// The controller takes a copy of the target's inventory and is then moved to
					// the target's position.
					user.setInventory(user2.getInventory());
					user.teleport(user2);
					return true;
				}
				if (cmd.getName().equals("reply")) {
					// latestReply2, the last player this user messaged, is preferred.
					// latestReply1, the last player who messaged them, is the fallback.
					String toReply = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.latestReply2");
					if (toReply == null) {
						toReply = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.latestReply1");
						if (toReply == null) {
							user.sendMessage(CommandUtils.getCommandMessage("reply.errors.nobody-to-reply"));
							return true;
						}
					}
					// The partner is resolved and checked before the arguments, so a missing or
					// offline partner is reported even when no message was typed.
					User user2 = new User(toReply);
					if (user2.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("reply.errors.player-is-offline"));
						return true;
					}
					if (args.length < 1) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					if (ConfigUtils.getDataConfig().getBoolean("players." + user.getName().toLowerCase() + ".isMuted")) {
						user.sendMessage(ConfigUtils.getConfig().getString("chat.you-are-muted"));
						return true;
					}
					String message = "";
					// Unlike msg, every argument is message text, because the target comes from
					// stored state.
					for (int i = 0; i < args.length; i++) {
						message = message + args[i];
						message = message + " ";
					}
					message = message.substring(0, message.length() - 1);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors") && user.hasPermission(CommandUtils.getMsgColorsPermission()))
						message = ChatColor.translateAlternateColorCodes('&', message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector"))
						message = GrammarCorrector.correct(user, message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled"))
						message = Placeholders.replacePlaceholders(user, message);
					if (message.equals("___sentence_blocked___"))
						return true;
					// Reply uses the msg config keys and formats, and it does not update the
					// stored reply partners.
					user.sendMessage(CommandUtils.getMsgFormatToPlayer(user, user2, message));
					user2.sendMessage(CommandUtils.getMsgFormatByPlayer(user, user2, message));
					return true;
				}
				if (cmd.getName().equals("broadcast")) {
					if (args.length < 1) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					String message = "";
					for (int i = 0; i < args.length; i++) {
						message = message + args[i] + " ";
					}
					message = message.substring(0, message.length() - 1);
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.allow-colors")) {
						// The color permission comes from config, with a built-in default when the
						// key is missing.
						String colorPermission = ConfigUtils.getConfig().getString("commands.broadcast.colors-permission");
						if (colorPermission == null)
							colorPermission = "aiop.command.broadcast.colors";
						if (user.hasPermission(colorPermission))
							message = ChatColor.translateAlternateColorCodes('&', message);
					}
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.grammar-corrector"))
						message = GrammarCorrector.correct(user, message);
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.placeholders-enabled"))
						message = Placeholders.replacePlaceholders(user, message);
					String prefix = ConfigUtils.getConfig().getString("commands.broadcast.prefix");
					if (prefix == null)
						prefix = "[Broadcast] ";
					// The prefix is added only when the sentinel was not produced, and the text
					// goes to every online player through Bukkit.
					if (!message.equals("___sentence_blocked___"))
						Bukkit.broadcastMessage(prefix + message);
					return true;
				}
				if (cmd.getName().equals("powertool")) {
					ItemStack item = user.getInventory().getItemInMainHand();
					// The material name is turned into display text. For example, "DIAMOND_SWORD"
					// becomes "diamond sword" and then "Diamond Sword". An empty hand reads as the
					// air material.
					String itemName = item.getType().toString();
					itemName = itemName.toLowerCase();
					itemName = itemName.replace("_", " ");
					itemName = WordUtils.capitalizeFully(itemName);
					// With no arguments, the powertool bound to this material is removed.
					// Otherwise the joined arguments are stored as the command for that material.
					if (args.length == 0) {
						user.removePowertool(item.getType());
						user.sendMessage(CommandUtils.getCommandMessage("powertool.you-have-reset-powertool", itemName));
						return true;
					}
					String command = "";
					for (int i = 0; i < args.length; i++)
						command = command + args[i] + " ";
					command = command.substring(0, command.length() - 1);
					user.addPowertool(item.getType(), command);
					user.sendMessage(CommandUtils.getCommandMessage("powertool.you-added-command", command, itemName));
					return true;
				}
				if (cmd.getName().equals("ping")) {
					// Reads the ping value from the server-internal player handle through the
					// CraftBukkit class imported above.
					user.sendMessage(CommandUtils.getCommandMessage("ping.message", ((CraftPlayer) user.getBukkitPlayer()).getHandle().ping + ""));
					return true;
				}
				if (cmd.getName().equals("warp")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					Location location = LocationUtils.getWarp(arg0);
					// A null location means no warp is stored under that name.
					if (location == null) {
						user.sendMessage(CommandUtils.getCommandMessage("warp.errors.warp-does-not-exist", arg0));
						return true;
					}
					user.teleport(location);
					user.sendMessage(CommandUtils.getCommandMessage("warp.you-warped-to", arg0));
					return true;
				}
				if (cmd.getName().equals("setwarp")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// Stores the player's current location under the name, replacing any warp that
					// already has it.
					LocationUtils.setWarp(arg0, user.getLocation());
					user.sendMessage(CommandUtils.getCommandMessage("setwarp.you-set-warp", arg0));
					return true;
				}
				if (cmd.getName().equals("delwarp")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					if (!LocationUtils.warpExists(arg0)) {
						user.sendMessage(CommandUtils.getCommandMessage("delwarp.errors.this-warp-does-not-exist", arg0));
						return true;
					}
					LocationUtils.deleteWarp(arg0);
					user.sendMessage(CommandUtils.getCommandMessage("delwarp.you-deleted-warp", arg0));
					return true;
				}
				if (cmd.getName().equals("warps")) {
					// Warp names are the top-level keys of the "warps" section. A missing section
					// and an empty one both give the no-warps message.
					ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("warps");
					if (configurationSection == null) {
						user.sendMessage(CommandUtils.getCommandMessage("warps.errors.no-existing-warps"));
						return true;
					}
					List<String> warps = new ArrayList<>();
					for (String warp : configurationSection.getKeys(false))
						warps.add(warp);
					if (warps.isEmpty()) {
						user.sendMessage(CommandUtils.getCommandMessage("warps.errors.no-existing-warps"));
						return true;
					}
					// The list is shown through List.toString, for example "[arena, shop]".
					user.sendMessage(CommandUtils.getCommandMessage("warps.message", warps.toString()));
					return true;
				}
				if (cmd.getName().equals("kit")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					Inventory inventory = KitManager.getKit(arg0);
					// A kit counts as missing when its first slot is empty: firstEmpty returns 0.
					// A full inventory returns -1 and passes, so any kit whose slot 0 holds an
					// item is given.
					if (inventory.firstEmpty() == 0) {
						user.sendMessage(CommandUtils.getCommandMessage("kit.errors.this-kit-does-not-exist", arg0));
						return true;
					}
					// The kit replaces the player's whole inventory.
					user.setInventory(inventory);
					user.sendMessage(CommandUtils.getCommandMessage("kit.you-got-the-kit", arg0));
					return true;
				}
				if (cmd.getName().equals("addkit")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// Existence is checked under the lower-cased kit name.
					if (ConfigUtils.getKitsConfig().getConfigurationSection("kits." + arg0.toLowerCase()) != null) {
						user.sendMessage(CommandUtils.getCommandMessage("addkit.errors.this-kit-already-exists", arg0));
						return true;
					}
					KitManager.setKit(arg0, user.getInventory());
					user.sendMessage(CommandUtils.getCommandMessage("addkit.you-added-the-kit", arg0));
					return true;
				}
				if (cmd.getName().equals("delkit")) {
					if (args.length == 0) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					// Looks up and deletes the section under the name exactly as typed, without
					// lower-casing.
					if (ConfigUtils.getKitsConfig().getConfigurationSection("kits." + arg0) == null) {
						user.sendMessage(CommandUtils.getCommandMessage("delkit.errors.this-kit-does-not-exist", arg0));
						return true;
					}
					ConfigUtils.getKitsConfig().set("kits." + arg0, null);
					ConfigUtils.saveKitsConfig();
					user.sendMessage(CommandUtils.getCommandMessage("delkit.you-deleted-the-kit", arg0));
					return true;
				}
				if (cmd.getName().equals("kits")) {
					ConfigurationSection configurationSection = ConfigUtils.getKitsConfig().getConfigurationSection("kits");
					if (configurationSection == null) {
						user.sendMessage(CommandUtils.getCommandMessage("kits.errors.no-existing-kits"));
						return true;
					}
					List<String> kits = new ArrayList<>();
					// Kit names are the top-level keys of the "kits" section, shown as a bracketed
					// list like the warps.
					for (String kit : configurationSection.getKeys(false))
						kits.add(kit);
					if (kits.isEmpty()) {
						user.sendMessage(CommandUtils.getCommandMessage("kits.errors.no-existing-kits"));
						return true;
					}
					user.sendMessage(CommandUtils.getCommandMessage("kits.message", kits.toString()));
					return true;
				}
				if (cmd.getName().equals("sudo")) {
					if (args.length < 2) {
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					User user2 = new User(arg0);
					if (user2.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("sudo.errors.player-is-offline", user2.getName()));
						return true;
					}
					String command = "";
					// The command is joined from index 1 onward and run as the target player.
					for (int i = 1; i < args.length; i++)
						command = command + args[i] + " ";
					command = command.substring(0, command.length() - 1);
					user2.executeCommand(command);
					user.sendMessage(CommandUtils.getCommandMessage("sudo.you-forced-player-to-execute-command", user2.getName(), command));
					return true;
				}
				if (cmd.getName().equals("back")) {
					// With no stored previous location the player cannot go back. This branch does
					// not return, so it ends at the method's final return.
					Location latestLocation = user.getLatestLocation();
					if (latestLocation == null) {
						user.sendMessage(CommandUtils.getCommandMessage("back.errors.you-cant-go-back"));
						return true;
					}
					user.teleport(latestLocation);
					user.sendMessage(CommandUtils.getCommandMessage("back.you-have-been-teleported-back"));
				}
			}catch (Exception e) {
				user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
			}catch (Error e) {
				user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
			}
		}else {
			try {
				// Same normalization and character check as the player version, but evaluation
				// runs on a new thread. onCommand returns before the answer is printed.
				if (cmd.getName().equals("calculate")) {
					if (args.length == 0) {
						System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					String toCalculate = "";
					for (int i = 0; i < args.length; i++) {
						toCalculate = toCalculate + args[i];
						toCalculate = toCalculate + " ";
					}
					toCalculate = toCalculate.substring(0, toCalculate.length() - 1);
					String exactCalculation = toCalculate;
					toCalculate = toCalculate.replaceAll("(?i)pi", Math.PI + "");
					toCalculate = toCalculate.replaceAll("(?i)added to", "+");
					toCalculate = toCalculate.replaceAll("(?i)plus", "+");
					toCalculate = toCalculate.replaceAll("(?i)subtracted by", "-");
					toCalculate = toCalculate.replaceAll("(?i)minus", "-");
					toCalculate = toCalculate.replaceAll("(?i)multiplied by", "*");
					toCalculate = toCalculate.replaceAll("(?i)x", "*");
					toCalculate = toCalculate.replaceAll("(?i)times", "*");
					toCalculate = toCalculate.replaceAll("(?i)divided by", "/");
					toCalculate = toCalculate.replaceAll(" ", "");
					// Only plain arithmetic may reach the script engine
					if (!toCalculate.matches("[0-9+\\-*/%().]*")) {
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
						return true;
					}
					// A final copy is needed because the anonymous Runnable can only capture final
					// or effectively final locals. toCalculate was reassigned above.
					final String toCalculateFinal = toCalculate;
					Runnable calculation = new Runnable() {
						@Override
						public void run() {
							// Only ScriptException is handled inside run. The surrounding try does
							// not cover code that runs on the new thread.
							try {
								String answer = javascript.eval(toCalculateFinal) + "";
								if ((answer.equals("NaN") || answer.equals("Infinity")) && toCalculateFinal.contains("/0")) {
									System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.division-by-zero")));
									return;
								}
								if (answer.equals("NaN")) {
									System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
									return;
								}
								System.out.println(ChatColor.stripColor(CommandUtils.getCalculateAnswer(exactCalculation, answer)));
							} catch (ScriptException e) {
								System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
							}
						}
					};
					new Thread(calculation).start();
					return true;
				}
				if (cmd.getName().equals("msg")) {
					if (args.length < 2) {
						System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					User user2 = new User(arg0);
					// Unlike the player version, there is no mute or self check, since the console
					// has no data entry.
					if (user2 == null || !user2.isOnline()) {
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("msg.errors.player-is-offline", user2.getName())));
						return true;
					}
					if (user2.isAFK()) {
						String notice = ConfigUtils.getConfig().getString("commands.msg.afk-player-notice");
						if (notice == null)
							notice = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
						notice = notice.replaceAll("%arg1%", user2.getName());
						System.out.println(ChatColor.stripColor(notice));
					}
					String message = "";
					for (int i = 1; i < args.length; i++) {
						message = message + args[i];
						message = message + " ";
					}
					message = message.substring(0, message.length() - 1);
					// The console gets '&' colors without a permission check, and it uses the
					// corrector and placeholder overloads that take no user.
					if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors"))
						message = ChatColor.translateAlternateColorCodes('&', message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector"))
						message = GrammarCorrector.correct(message);
					if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled"))
						message = Placeholders.replacePlaceholders(message);
					if (message.equals("___sentence_blocked___"))
						return true;
					// Both formats are built with a User created from the console name as the
					// sender. No reply partners are recorded, so the target cannot reply to the
					// console.
					System.out.println(ChatColor.stripColor(CommandUtils.getMsgFormatToPlayer(new User(CommandUtils.getConsoleName()), user2, message)));
					user2.sendMessage(CommandUtils.getMsgFormatByPlayer(new User(CommandUtils.getConsoleName()), user2, message));
					return true;
				}
				if (cmd.getName().equals("broadcast")) {
					if (args.length < 1) {
						System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					String message = "";
					for (int i = 0; i < args.length; i++) {
						message = message + args[i] + " ";
					}
					message = message.substring(0, message.length() - 1);
					// As with msg, the console's broadcast colors need only the config flag.
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.allow-colors"))
						message = ChatColor.translateAlternateColorCodes('&', message);
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.grammar-corrector"))
						message = GrammarCorrector.correct(message);
					if (ConfigUtils.getConfig().getBoolean("commands.broadcast.placeholders-enabled"))
						message = Placeholders.replacePlaceholders(message);
					String prefix = ConfigUtils.getConfig().getString("commands.broadcast.prefix");
					if (prefix == null)
						prefix = "[Broadcast] ";
					if (!message.equals("___sentence_blocked___"))
						Bukkit.broadcastMessage(prefix + message);
					return true;
				}
				if (cmd.getName().equals("sudo")) {
					if (args.length < 2) {
						System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return true;
					}
					User user2 = new User(arg0);
					if (user2.isOffline()) {
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("sudo.errors.player-is-offline", user2.getName())));
						return true;
					}
					String command = "";
					for (int i = 1; i < args.length; i++)
						command = command + args[i] + " ";
					command = command.substring(0, command.length() - 1);
					// The target runs the command exactly as in the player version. Only the
					// confirmation goes to standard output.
					user2.executeCommand(command);
					System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("sudo.you-forced-player-to-execute-command", user2.getName(), command)));
					return true;
				}
				// Any command without a console version ends here. The typed command is rebuilt as
				// "/label arg1 arg2" for the not-available message; for example, spawn from the
				// console prints "/spawn".
				String fullCommand = "/" + cmdExact;
				for (int i = 0; i < args.length; i++)
					fullCommand = fullCommand + " " + args[i];
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("no-available-for-console", fullCommand)));
				return true;
			}catch (Exception e) {
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
			}catch (Error e) {
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
			}
		}
		// Reached after back, after a player command name that no branch matched, or after an
		// exception or error was reported in either branch.
		return true;
	}

}
