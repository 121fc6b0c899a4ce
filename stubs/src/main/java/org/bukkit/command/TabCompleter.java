// Stand-in for the Bukkit type of the same name.
package org.bukkit.command;

import java.util.List;

/** Stand-in for the Bukkit API type of the same name. */
public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
