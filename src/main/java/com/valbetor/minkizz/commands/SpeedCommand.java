/*
 * Sets a player's flying or walking speed from a number between 0 and 10. The value is divided by
 * ten before it is applied, so 10 becomes 1.0 and 5 becomes 0.5. With one argument, the speed that
 * is set depends on whether the player is flying at that moment. A second argument can choose
 * flight or walking by one of several spellings. Console use only prints a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class SpeedCommand extends Command {
	public SpeedCommand() {
		super("speed");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		
		float speed = 0;
		
		try {
			speed = Float.parseFloat(arg0);
			
			// Values above 10 are refused with a message, while negative values are clamped to 0
			// instead of being rejected, so -3 ends as a speed of 0.
			if (speed > 10f) {
				user.sendMessage(CommandUtils.getCommandMessage("speed.errors.too-big-speed", arg0));
				return;
			} else if (speed < 0f) {
				speed = 0f;
			}
		} catch (NumberFormatException e) {
			// Non-numeric input such as "fast" ends the command here with an invalid-speed
			// message.
			user.sendMessage(CommandUtils.getCommandMessage("speed.errors.invalid-speed", arg0));
			return;
		}
		
		// Flight state is read once and reused both for the one-argument case and for the fallback
		// when the second word is unknown.
		boolean isFlying = user.isFlying();
		
		if (args.length == 1) {
			if (isFlying) {
				user.setFlyingSpeed(speed / 10f);
				user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
			} else {
				user.setWalkingSpeed(speed / 10f);
				user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
			}
		} else {
			// The aliases are matched case-sensitively, so "Fly" is not recognised and ends up in
			// the fallback below.
			if (arg1.equals("flying") || arg1.equals("flyingSpeed") || arg1.equals("flying_speed") || arg1.equals("fly") || arg1.equals("flight") || arg1.equals("flySpeed") || arg1.equals("fly_speed")) {
				user.setFlyingSpeed(speed / 10f);
				user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
			} else if (arg1.equals("walking") || arg1.equals("walkingSpeed") || arg1.equals("walking_speed") || arg1.equals("walk") || arg1.equals("walkSpeed") || arg1.equals("walk_speed")) {
				user.setWalkingSpeed(speed / 10f);
				user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
			} else {
				// An unrecognised second word, such as "run", falls back to the current flight
				// state, as if only one argument had been given.
				if (isFlying) {
					user.setFlyingSpeed(speed / 10f);
					user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
				} else {
					user.setWalkingSpeed(speed / 10f);
					user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
				}
			}
		}
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
}
