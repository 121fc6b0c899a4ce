/*
 * Lets a player remove a warp by name through LocationUtils, replying with the help text when no
 * name is given and with an error when the warp is not found; the console only gets a
 * not-available message.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;
import static com.valbetor.minkizz.utils.CommandUtils.getSubcommands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class DelwarpCommand extends Command {
	public DelwarpCommand() {
		super("delwarp");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.sendMessage(getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		// Existence is checked first so a missing warp gets its own error message instead of a
		// deletion attempt.
		if (!LocationUtils.warpExists(arg0)) {
			user.sendMessage(getCommandMessage("delwarp.errors.this-warp-does-not-exist", arg0));
			return;
		}
		LocationUtils.deleteWarp(arg0);
		user.sendMessage(getCommandMessage("delwarp.you-deleted-warp", arg0));
	}
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
