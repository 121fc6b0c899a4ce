/*
 * Sets the food level to 20, a full hunger bar, for the sender or, with the others permission, for
 * a named online player, and tells each side.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;

public class FeedCommand extends Command {
	public FeedCommand() {
		super("feed");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.setFoodLevel(20);
			user.sendMessage(getCommandMessage("feed.feeded-yourself"));
		} else {
			if (!user.hasPermission("aiop.command.feed.others")) {
				user.sendMessage(getCommandMessage("no-permission-execute-on-others"));
				return;
			}
			User user2 = new User(arg0);
			if (user2.isOffline()) {
				user.sendMessage(getCommandMessage("feed.errors.player-is-offline", user2.getName()));
				return;
			}
			user2.setFoodLevel(20);
			// A player who names themselves only gets the fed-yourself message, not two messages.
			if (!user.equals(user2)) {
				user.sendMessage(getCommandMessage("feed.feeded-player", user2.getName()));
			}
			// The target's message is given the sender's name as an argument, which the message
			// text can use.
			user2.sendMessage(getCommandMessage("feed.feeded-yourself", user.getName()));
		}
	}
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
