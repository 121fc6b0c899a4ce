// Stand-in for the Bukkit type of the same name.
package org.bukkit.command;

/** Stand-in for the Bukkit API type of the same name. */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
