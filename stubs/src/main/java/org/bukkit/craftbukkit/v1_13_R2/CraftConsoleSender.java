// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

/** Stand-in server: the console. It holds every permission; what it is sent is kept and printed. */
public class CraftConsoleSender implements CommandSender {

	private final List<String> received = new CopyOnWriteArrayList<>();

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println(ChatColor.stripColor(message));
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public boolean hasPermission(String name) {
		// Always true here; Bukkit's console is denied permissions whose default is false.
		return true;
	}

	@Override
	public PermissionAttachment addAttachment(Plugin plugin) {
		return new PermissionAttachment(plugin, this);
	}

	/** Every message sent to the console, oldest first. */
	public List<String> getReceivedMessages() {
		return received;
	}
}
