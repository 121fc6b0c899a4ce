/*
 * Teleports the calling player to the server spawn stored by LocationUtils and then confirms it.
 * When no spawn has been stored, the player goes to the spawn point of the world they are
 * currently in. Arguments are ignored, and the console gets a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class SpawnCommand extends Command {
	
	public SpawnCommand() {
		super("spawn");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {	
		// A null from getServerSpawn means no spawn was saved, and in that case the world's own
		// spawn is used.
		if (LocationUtils.getServerSpawn() != null) {
			user.teleport(LocationUtils.getServerSpawn());
		} else {
			user.teleport(user.getLocation().getWorld().getSpawnLocation());
		}
		
		user.sendMessage(CommandUtils.getCommandMessage("spawn.teleported"));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
