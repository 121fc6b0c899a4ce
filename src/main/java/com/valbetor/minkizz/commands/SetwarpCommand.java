/*
 * Saves the calling player's current location as a warp named by the first argument, then confirms
 * with that name. Without an argument it replies with the subcommand help, and from the console it
 * prints a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class SetwarpCommand extends Command {
	
	public SetwarpCommand() {
		super("setwarp");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		if (args.length == 0) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		
		// Only the first argument becomes the name and later words are dropped, so a warp name
		// cannot contain spaces.
		LocationUtils.setWarp(arg0, user.getLocation());
		
		user.sendMessage(CommandUtils.getCommandMessage("setwarp.you-set-warp", arg0));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
