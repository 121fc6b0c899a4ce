/*
 * Sends a teleport request from the calling player to another online player and records it in the
 * data config under each player's lowercased name. The sender's entry holds sent-request. The
 * receiver's entry holds received-request and an action-request flag, which is set to false. The
 * config is saved right after these are written. A scheduled task later clears both entries if the
 * flag is still false, and tells both players the request expired. Console use only prints a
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

public class TpaCommand extends Command {

	public TpaCommand() {
		super("tpa");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		if (args.length < 1) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}

		User user2 = new User(arg0);

		if (user2.isOffline()) {
			user.sendMessage(CommandUtils.getCommandMessage("tpa.errors.player-is-offline", user2.getName()));
			return;
		}

		// Uses User.equals, as the teleport command does.
		if (user.equals(user2)) {
			user.sendMessage(
					CommandUtils.getCommandMessage("tpa.errors.cannot-send-teleport-request-to-yourself"));
			return;
		}
		
		// A repeated request to the same player is refused while the receiver's stored request
		// still names this sender. The comparison against the stored name is case-sensitive.
		String pendingRequest = ConfigUtils.getDataConfig()
				.getString("players." + user2.getName().toLowerCase() + ".temp.tpa.received-request");
		
		if (pendingRequest != null && pendingRequest.equals(user.getName())) {
			user.sendMessage(CommandUtils.getCommandMessage("tpa.errors.already-sent-teleport-request", user2.getName()));
			return;
		}
		
		// An AFK receiver does not block the request. The sender only gets a notice, taken from
		// config or from the built-in default when that key is missing.
		if (user2.isAFK()) {
			String notice = ConfigUtils.getConfig().getString("commands.msg.afk-player-notice");
			
			if (notice == null) {
				notice = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
			}
			
			// replaceAll reads %arg1% as a regular expression, but it has no special characters,
			// so it matches literally.
			notice = notice.replaceAll("%arg1%", user2.getName());
			
			user.sendMessage(notice);
		}

		// Each player holds one slot per field, so a new request overwrites any earlier one either
		// player had sent or received.
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.tpa.sent-request",
				user2.getName());
		ConfigUtils.getDataConfig().set("players." + user2.getName().toLowerCase() + ".temp.tpa.received-request",
				user.getName());
		ConfigUtils.getDataConfig().set("players." + user2.getName().toLowerCase() + ".temp.tpa.action-request", false);
		ConfigUtils.saveDataConfig();

		user.setLatestLocation();
		user2.setLatestLocation();

		user.sendMessage(CommandUtils.getCommandMessage("tpa.to-player.tpa", user2.getName()));
		user2.sendMessage(CommandUtils.getCommandMessage("tpa.by-player.tpa", user.getName()));

		// user and user2 are captured by the anonymous Runnable, which needs them to be
		// effectively final.
		Bukkit.getScheduler().runTaskLater(AIOP.instance, new Runnable() {
			@Override
			public void run() {
				// The task runs after 30 seconds. Each field is cleared only if it still
				// points at this pair, so a newer request is not erased.
				if (!ConfigUtils.getDataConfig()
						.getBoolean("players." + user2.getName().toLowerCase() + ".temp.tpa.action-request")) {
					String sentRequest = ConfigUtils.getDataConfig()
							.getString("players." + user.getName().toLowerCase() + ".temp.tpa.sent-request");
					String receivedRequest = ConfigUtils.getDataConfig()
							.getString("players." + user2.getName().toLowerCase() + ".temp.tpa.received-request");

					if (sentRequest != null && sentRequest.equals(user2.getName())) {
						ConfigUtils.getDataConfig()
								.set("players." + user.getName().toLowerCase() + ".temp.tpa.sent-request", null);
					}

					if (receivedRequest != null && receivedRequest.equals(user.getName())) {
						ConfigUtils.getDataConfig().set(
								"players." + user2.getName().toLowerCase() + ".temp.tpa.received-request", null);
					}

					// The flag is reset to false whether or not either field was cleared, and the
					// expiry messages follow either way.
					ConfigUtils.getDataConfig().set(
							"players." + user2.getName().toLowerCase() + ".temp.tpa.action-request", false);
					ConfigUtils.saveDataConfig();

					user.sendMessage(CommandUtils.getCommandMessage("tpa.to-player.expired-request"));
					user2.sendMessage(
							CommandUtils.getCommandMessage("tpa.by-player.expired-request", user.getName()));
				}
			}
		}, Constants.ONE_SECOND * 30);
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		System.out.println(
				ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}

}
