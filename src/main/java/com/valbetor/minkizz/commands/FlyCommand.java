/*
 * Toggles flight for the sender or, with the others permission, for a named online player. If the
 * target may not fly, both flight permission and flying are turned on, otherwise both are turned
 * off, and each side gets a message.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;

public class FlyCommand extends Command {
	public FlyCommand() {
		super("fly");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		// The toggle follows whether flight is allowed, not whether the player is flying right
		// now, so someone allowed to fly but standing is switched off.
		boolean canFly = user.canFly();
		if (args.length == 0) {
			if (!canFly) {
				user.setCanFly(true);
				user.setIsFlying(true);
				user.sendMessage(getCommandMessage("fly.yourself.flight-enabled"));
			} else {
				user.setCanFly(false);
				user.setIsFlying(false);
				user.sendMessage(getCommandMessage("fly.yourself.flight-disabled"));
			}
		} else {
			if (!user.hasPermission("aiop.command.fly.others")) {
				user.sendMessage(getCommandMessage("no-permission-execute-on-others"));
				return;
			}
			User user2 = new User(arg0);
			if (user2.isOffline()) {
				user.sendMessage(getCommandMessage("fly.errors.player-is-offline", user2.getName()));
				return;
			}
			canFly = user2.canFly();
			if (!canFly) {
				user2.setCanFly(true);
				user2.setIsFlying(true);
				// A player who names themselves only gets the yourself message, not both messages.
				if (!user.equals(user2)) {
					user.sendMessage(getCommandMessage("fly.player.flight-enabled", user2.getName()));
				}
				user2.sendMessage(getCommandMessage("fly.yourself.flight-enabled"));
			} else {
				user2.setCanFly(false);
				user2.setIsFlying(false);
				if (!user.equals(user2)) {
					user.sendMessage(getCommandMessage("fly.player.flight-disabled", user2.getName()));
				}
				user2.sendMessage(getCommandMessage("fly.yourself.flight-disabled"));
			}
		}
	}
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
