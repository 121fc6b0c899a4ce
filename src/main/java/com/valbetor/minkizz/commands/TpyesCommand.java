/*
 * Accepts a pending teleport request addressed to the sender. It reads the requester's name from
 * the sender's received-request entry and stops if there is none or the requester is offline.
 * Otherwise it marks the request answered, clears both players' request keys, messages both
 * players and schedules the requester to be teleported to the sender. Console use only prints a
 * not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.Constants;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class TpyesCommand extends Command {
	
	public TpyesCommand() {
		
		super("tpyes");
		
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		// A null here means no request is pending, and the key uses the lowercased sender name,
		// for example players.steve.temp.tpa.received-request.
		String tpaPlayerName = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.tpa.received-request");
		
		if (tpaPlayerName == null) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tpyes.errors.you-dont-have-a-pending-request"));
			return;
			
		}
		
		final User tpaPlayer = new User(tpaPlayerName);
		
		if (tpaPlayer.isOffline()) {
			
			user.sendMessage(CommandUtils.getCommandMessage("tpyes.errors.player-is-offline", tpaPlayer.getName()));
			return;
			
		}

		// action-request is set to true and saved, and stays true so the expiry task leaves the
		// answered request alone.
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.action-request", true);
		ConfigUtils.saveDataConfig();
		
		user.sendMessage(CommandUtils.getCommandMessage("tpyes.executed", tpaPlayer.getName()));
		tpaPlayer.sendMessage(CommandUtils.getCommandMessage("tpa.player-accepted", user.getName()));
		
		// These keys are cleared before the delayed teleport runs, so the stored request is
		// already gone while the teleport is still waiting.
		ConfigUtils.getDataConfig().set("players." + tpaPlayer.getName().toLowerCase() + ".temp.tpa.teleporting-in-progress", false);
		ConfigUtils.getDataConfig().set("players." + tpaPlayer.getName().toLowerCase() + ".temp.tpa.sent-request", null);
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.received-request", null);
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.action-request", true);
		ConfigUtils.saveDataConfig();
		
		// The teleport runs three seconds later on the main thread; tpaPlayer is final so the
		// anonymous Runnable can capture it.
		Bukkit.getScheduler().runTaskLater(AIOP.instance, new Runnable() {
			
			public void run() {
				
				// The call happens when the task runs, three seconds after acceptance, so the
				// destination is taken at that moment; user is captured as well, being an
				// effectively final parameter.
				tpaPlayer.teleport(user);
				
			}
			
		}, Constants.ONE_SECOND * 3);
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
