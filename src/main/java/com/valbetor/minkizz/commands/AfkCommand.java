package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

/**
 * Toggles the sender's AFK flag and tells the whole server which way it went.
 */
public class AfkCommand extends Command{

	public AfkCommand() {
		super("afk");
	}

	@Override
	public void userExecute(User sender, String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		// The flag is set before the broadcast, so the message always matches the new state.
		if(sender.isAFK()){
			sender.setIsAFK(false);
			ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-not-longer-afk" , sender.getName()));
		}
		else{
			sender.setIsAFK(true);
			ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-now-afk" , sender.getName()));
		}
	}
	
	@Override
	public void consoleExecute(String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", label)));
	}
}
