/*
 * Lets a player take on another name through User.disguisePlayer; without an argument it shows the
 * subcommand help, and the console is refused.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;
import static com.valbetor.minkizz.utils.CommandUtils.getSubcommands;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;

public class DisguiseplayerCommand extends Command {	
	public DisguiseplayerCommand() {
		super("disguiseplayer");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.sendMessage(getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		// The name is passed as typed, with no online or existence check, and the confirmation
		// echoes the same text.
		user.disguisePlayer(arg0);
		user.sendMessage(getCommandMessage("disguiseplayer.you-disguised-as-player", arg0));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
