/*
 * Teleports players either to coordinates or to other players. It chooses the form from the
 * argument count and falls through to shorter forms when a number fails to parse or a named player
 * is offline. Forms are tried from most to fewest arguments: a player with x y z yaw pitch, the
 * caller with x y z yaw pitch, a player with x y z, the caller with x y z, one player to another,
 * and the caller to a player. Coordinates always use the world the caller is standing in. If no
 * form matches, the subcommand help is sent.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class TeleportCommand extends Command {
	
	public TeleportCommand() {
		super("teleport");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		if (args.length == 0) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		} else if (args.length >= 6) {
			User user1 = new User(arg0);
			
			if (user1.isOnline()) {				
				try {
					double x = Double.parseDouble(args[1]);
					double y = Double.parseDouble(args[2]);
					double z = Double.parseDouble(args[3]);
					
					float yaw = Float.parseFloat(args[4]);
					float pitch = Float.parseFloat(args[5]);
					
					// Moving anyone other than yourself needs the aiop.command.tp.others
					// permission, and the name check ignores case.
					if (!user.getName().equalsIgnoreCase(user1.getName()) && !user.hasPermission("aiop.command.tp.others")) {
						user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
						return;
					}
					
					user1.teleport(new Location(user.getLocation().getWorld(), x, y, z, yaw, pitch));
					
					// Users are compared by name, so naming yourself gives the self message.
					if (!user.equals(user1)) {
						user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), 
								CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-coordinates", user1.getName(), 
								CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
					} else {
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-yourself-to-coordinates", 
								CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
					}					
					return;
				} catch (NumberFormatException e) {}
			}
		}
		
		// This is reached when no earlier form succeeded, and a bad number above just lets the
		// next, shorter form try the same arguments. Example: "/tp 1 2 3 4 5 6" with no online
		// player named 1 skips the six-argument form and teleports the caller to 1, 2, 3 with yaw
		// 4 and pitch 5.
		if (args.length >= 5) {	
			try {
				double x = Double.parseDouble(args[0]);
				double y = Double.parseDouble(args[1]);
				double z = Double.parseDouble(args[2]);
				
				float yaw = Float.parseFloat(args[3]);
				float pitch = Float.parseFloat(args[4]);
				
				user.teleport(new Location(user.getLocation().getWorld(), x, y, z, yaw, pitch));
				
				user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), 
						CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
				return;
			} catch (NumberFormatException e) {}
		}
		
		// Four or more arguments mean a target name and x, y, z. The Location constructor without
		// angles leaves yaw and pitch at 0. Example: "/tp 1 2 3 4" with no online player named 1
		// fails here and lands in the three-argument form, which ignores the fourth number.
		if (args.length >= 4) {
			User user1 = new User(arg0);
			
			if (user1.isOnline()) {				
				try {
					double x = Double.parseDouble(args[1]);
					double y = Double.parseDouble(args[2]);
					double z = Double.parseDouble(args[3]);
					
					if (!user.getName().equalsIgnoreCase(user1.getName()) && !user.hasPermission("aiop.command.tp.others")) {
						user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
						return;
					}
					
					if (!user.equals(user1)) {
						user1.teleport(new Location(user.getLocation().getWorld(), x, y, z));
						user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), 
								CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-coordinates", user1.getName(), 
								CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
					} else {
						user.teleport(new Location(user.getLocation().getWorld(), x, y, z));
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-yourself-to-coordinates", 
								CommandUtils.getOptimalNumberDisplay(x), CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
					}
					
					return;
				} catch (NumberFormatException e) {}
			}
		}
		
		// Three or more arguments are read as the caller's own x, y, z.
		if (args.length >= 3) {	
			try {
				double x = Double.parseDouble(args[0]);
				double y = Double.parseDouble(args[1]);
				double z = Double.parseDouble(args[2]);
				
				user.teleport(new Location(user.getLocation().getWorld(), x, y, z));
				
				user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-coordinates", CommandUtils.getOptimalNumberDisplay(x), 
						CommandUtils.getOptimalNumberDisplay(y), CommandUtils.getOptimalNumberDisplay(z)));
				return;
			} catch (NumberFormatException e) {}
		}
		
		// Two names work only when both players are online. Otherwise the single-name form is
		// skipped too, because it needs exactly one argument, and the help reply is sent.
		if (args.length >= 2) {
			User user1 = new User(args[0]);
			User user2 = new User(args[1]);
			
			if (user1.isOnline() && user2.isOnline()) {				
				// The else branch is reached when both names are the same player.
				if (!user1.equals(user2)) {
					// Permission is needed whenever the two players differ, even when the caller
					// is one of them.
					if (!user.hasPermission("aiop.command.tp.others")) {
						user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
						return;
					}
					
					user1.teleport(user2);
					
					user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-player-to-another", user1.getName(), user2.getName()));
					user1.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
					user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user1.getName()));
				} else {
					// When both names are the caller, they get the self message. Otherwise that
					// one player is teleported onto their own position, and the caller gets the
					// teleported-to-player message.
					if (user.equals(user1)) {
						user.teleport(user2);
						
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-yourself"));
					} else {
						user1.teleport(user2);
						
						user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
						user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user.getName()));
					}
				}
				
				return;
			}
		}
		
		// A single name teleports the caller to that player. Naming yourself still runs the
		// teleport and sends the self message.
		if (args.length == 1) {
			User user2 = new User(arg0);
			
			if (user2.isOnline()) {				
				if (!user.equals(user2)) {
					user.teleport(user2);
					
					user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-player", user2.getName()));
					user2.sendMessage(CommandUtils.getCommandMessage("tp.player-teleported-to-you", user.getName()));
				} else {
					user.teleport(user2);
					
					user.sendMessage(CommandUtils.getCommandMessage("tp.teleported-to-yourself"));
				}
				
				return;
			}
		}
		
		// Any input that fits no form ends here, such as a lone offline name or non-numeric
		// coordinates.
		user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
