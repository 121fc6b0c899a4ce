// Stand-in for the Bukkit type of the same name.
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface CommandSender extends Permissible {

	void sendMessage(String message);

	String getName();
}
