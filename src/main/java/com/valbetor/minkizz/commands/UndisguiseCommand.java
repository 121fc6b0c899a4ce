/*
 * Removes the sender's disguise through User.undisguise and confirms it. There is no check of
 * whether a disguise was active, so the message is sent every time. Console use only prints a
 * not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class UndisguiseCommand extends Command {

	public UndisguiseCommand() {

		super("undisguise");

	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		user.undisguise();
		user.sendMessage(CommandUtils.getCommandMessage("undisguise.you-have-been-undisguised"));

	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
