/*
 * Teleports the sender to a named warp. With no argument it shows the command's subcommand help.
 * Otherwise LocationUtils resolves the name, and a null result is reported as an unknown warp. On
 * success the sender is moved and told the warp name as they typed it. Console use only prints a
 * not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class WarpCommand extends Command {
	
	public WarpCommand() {
		
		super("warp");
		
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		if (args.length == 0) {
			
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
			
		}
		
		Location warp = LocationUtils.getWarp(arg0);
		
		if (warp == null) {
			
			user.sendMessage(CommandUtils.getCommandMessage("warp.errors.warp-does-not-exist", arg0));
			return;
			
		}
		
		user.teleport(warp);
		
		user.sendMessage(CommandUtils.getCommandMessage("warp.you-warped-to", arg0));
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
