/*
 * Declines a pending teleport request addressed to the sender. The requester's name is read from
 * the sender's received-request entry in the data config. If that entry exists and the requester
 * is online, the request keys for both players are cleared and each player is told of the
 * rejection. Console use only prints a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class TpnoCommand extends Command {

	public TpnoCommand() {

		super("tpno");

	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		// Keys are built from lowercased names, so "Steve" and "steve" share the entry
		// players.steve.temp.tpa.
		String tpaPlayerName = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.tpa.received-request");
		
		if (tpaPlayerName == null) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tpno.errors.you-dont-have-a-pending-request"));
			return;
			
		}
		
		User tpaPlayer = new User(tpaPlayerName);
		
		// When the requester has gone offline, the method returns before touching the config, so
		// the received-request entry stays in place.
		if (tpaPlayer.isOffline()) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tpno.player-offline", tpaPlayer.getName()));
			return;
			
		}
		
		// Clears both sides of the request (the requester's sent/in-progress keys, the receiver's
		// received key), marks it answered for the expiry task and saves once, so neither player
		// is left half-pending.
		ConfigUtils.getDataConfig().set("players." + tpaPlayer.getName().toLowerCase() + ".temp.tpa.teleporting-in-progress", false);
		ConfigUtils.getDataConfig().set("players." + tpaPlayer.getName().toLowerCase() + ".temp.tpa.sent-request", null);
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.received-request", null);
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.action-request", true);
		ConfigUtils.saveDataConfig();
		
		user.sendMessage(CommandUtils.getCommandMessage("tpno.executed", tpaPlayer.getName()));
		// The requester's message is taken from the tpa section of the messages, not the tpno
		// section.
		tpaPlayer.sendMessage(CommandUtils.getCommandMessage("tpa.player-rejected", user.getName()));
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
