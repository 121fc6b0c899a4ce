/*
 * Launches a fireball from the player that sets no fire, at twice the length of their view
 * direction; arguments are ignored and the console is refused.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;
import org.bukkit.entity.Fireball;

public class FireballCommand extends Command {
	public FireballCommand() {
		super("fireball");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		Fireball fireball = user.getBukkitPlayer().launchProjectile(Fireball.class);
		fireball.setIsIncendiary(false);
		// getDirection is a unit vector, so multiplying by 2 gives a speed of 2 blocks per tick
		// along the player's view.
		fireball.setVelocity(user.getLocation().getDirection().multiply(2));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
