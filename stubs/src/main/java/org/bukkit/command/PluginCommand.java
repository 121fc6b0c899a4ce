// Stand-in for the Bukkit type of the same name.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API type of the same name: a command declared in plugin.yml, run by its executor. */
public class PluginCommand extends Command {

	private final Plugin owner;
	private final String usage;
	private final String permission;
	private final String permissionMessage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage, String permission, String permissionMessage, Plugin owner) {
		super(name);
		// As on a server, a command with no declared usage has "/<name>".
		this.usage = usage != null ? usage : "/" + name;
		this.permission = permission;
		this.permissionMessage = permissionMessage;
		this.owner = owner;
	}

	public Plugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}

	/**
	 * Runs the executor as a server does: a declared permission the sender lacks stops the command,
	 * and a false result sends the declared usage (with &lt;command&gt; as the typed label).
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit throws CommandException here instead of returning false.
		if (!owner.isEnabled()) {
			return false;
		}
		if (permission != null && !sender.hasPermission(permission)) {
			// Sent even when empty; Bukkit sends nothing for an empty message.
			sender.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission)
					: "\u00a7cI'm sorry, but you do not have permission to perform this command.");
			return true;
		}
		boolean ok = executor != null && executor.onCommand(sender, this, label, args);
		if (!ok && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return ok;
	}

	/** The completer's answer, or null when the command has none (a server then lists player names). */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
