/*
 * Stores the calling player's current location as the server spawn through LocationUtils and
 * confirms it to them. No arguments are read, so anything typed after the command is ignored.
 * Console use only prints a not-available notice with colour codes stripped.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class SetspawnCommand extends Command {
	
	public SetspawnCommand() {
		super("setspawn");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {		
		LocationUtils.setServerSpawn(user.getLocation());
		
		user.sendMessage(CommandUtils.getCommandMessage("setspawn.set"));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
