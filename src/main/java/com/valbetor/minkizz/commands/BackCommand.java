/*
 * Sends a player to the location their User reports as latest, or tells them there is nowhere to
 * return to; console use is refused.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class BackCommand extends Command{

	public BackCommand() {
		super("back");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		Location toTele = user.getLatestLocation();
		// On a null location the player is told they cannot go back and no teleport happens.
		if(toTele == null){
			user.sendMessage(CommandUtils.getCommandMessage("back.errors.you-cant-go-back"));
			return;
		}
		user.teleport(toTele);
		user.sendMessage(CommandUtils.getCommandMessage("back.you-have-been-teleported-back"));
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
}
