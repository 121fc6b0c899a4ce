/*
 * Pulls a named online player to the command sender. It rejects a missing argument, an offline
 * target and the sender naming themself. Otherwise it warns the sender when the target is AFK,
 * teleports the target to the sender and tells both of them. The console gets only a not-available
 * notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class TphereCommand extends Command {
	
	public TphereCommand() {
		
		super("tphere");
		
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		if (args.length == 0) {
			
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
			
		}
		
		// The target is looked up by the first argument only, and any further arguments are
		// ignored.
		User user2 = new User(arg0);
		
		if (user2.isOffline()) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tphere.errors.player-is-offline", user2.getName()));
			return;
			
		}
		
		if (user2.equals(user)) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tphere.errors.you-cant-teleport-you-to-yourself"));
			return;
			
		}
		
		// The AFK notice is only a warning, so execution falls through and the teleport still
		// happens.
		if (user2.isAFK()) {
			
			String afkNotification = ConfigUtils.getConfig().getString("commands.afk-player-notice");
			
			// A missing config key makes getString return null, so this built-in text is used
			// instead.
			if (afkNotification == null) {
				
				afkNotification = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
				
			}
			
			afkNotification = afkNotification.replaceAll("%arg1%", user2.getName());
			
			user.sendMessage(afkNotification);
			
		}
		
		user2.teleport(user);
		
		user.sendMessage(CommandUtils.getCommandMessage("tphere.you-teleported-player-to-you", user2.getName()));
		user2.sendMessage(CommandUtils.getCommandMessage("tphere.player-teleported-you-to-him", user.getName()));
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
