/*
 * Handles the setmaxhealth command, where a player sets their own maximum health or, when a second
 * argument names someone, that online player's maximum health. The first argument is parsed as a
 * whole number and doubled before it reaches Bukkit, so it counts hearts of two health points
 * each. With no arguments, or input that fails to parse, the player gets the subcommand help
 * instead. The console only gets a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class SetmaxhealthCommand extends Command {
	
	public SetmaxhealthCommand() {
		super("setmaxhealth");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		if (args.length == 0) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		
		try {
			// A parse failure throws NumberFormatException, which is a subclass of
			// IllegalArgumentException, so the outer catch turns it into the help reply.
			long maxHealth = Long.parseLong(arg0);

			if (args.length == 1) {
				try {
					// Example: an argument of 10 sets a maximum of 20 health points, and the
					// message shows 10.
					user.getBukkitPlayer().setMaxHealth(maxHealth*2);
				
					user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.your-max-health-has-been-set", CommandUtils.getOptimalNumberDisplay(maxHealth)));
				} catch (NumberFormatException e) {
					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
					return;
				}			
			} else {
				// The second argument names the target, and any further arguments are ignored.
				User user2 = new User(arg1);
				
				if (user2.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.errors.player-is-offline", arg1));
					return;
				} else {
					user2.getBukkitPlayer().setMaxHealth(maxHealth*2);

					user2.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.player-has-set-your-max-health", user.getName(), CommandUtils.getOptimalNumberDisplay(maxHealth)));
					user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.you-set-player-max-health", user2.getName(), arg0));
				}
			}
		} catch (IllegalArgumentException e) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
		}
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
