/*
 * Toggles the sender's AFK flag and announces the new state to every player through a broadcast;
 * console senders only receive a not-available message.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class AfkCommand extends Command{

	public AfkCommand() {
		super("afk");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		// The flag is flipped before the broadcast in both branches, so the announced state
		// matches the one just set.
		if(user.isAFK()){
			user.setIsAFK(false);
			ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-not-longer-afk" , user.getName()));
		}
		else{
			user.setIsAFK(true);
			ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-now-afk" , user.getName()));
		}
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		// Colour codes are stripped because console output is plain text.
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
}
