/*
 * Makes an online player run a command built from the remaining arguments, and reports the command
 * that was run to the caller. It can be used from a player or from the console. Both entry points
 * repeat the same steps and differ only in where replies go: to the user, or to standard output
 * with colour codes stripped.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class SudoCommand extends Command {
	
	public SudoCommand() {
		super("sudo");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		// At least a player name and one word of the command are needed.
		if (args.length < 2) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		
		User user2 = new User(arg0);
		
		if (user2.isOffline()) {
			user.sendMessage(CommandUtils.getCommandMessage("sudo.errors.player-is-offline", user2.getName()));
			return;
		}
		
		String command = "";
		
		// Each word is followed by a space, so args Steve, say, hi build "say hi ", and the
		// substring below drops the final space. At least one word is always appended, so the
		// string is never empty at that point.
		for (int i = 1; i < args.length; i++) {
			command += args[i] + " ";
		}
		
		command = command.substring(0, command.length() - 1);
		
		user2.executeCommand(command);
		
		user.sendMessage(CommandUtils.getCommandMessage("sudo.you-forced-player-to-execute-command", user2.getName(), command));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		// The console path applies the same two-argument minimum. Its help output is passed
		// through ChatUtils.convertList before colour codes are stripped and it is printed.
		if (args.length < 2) {
			System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
			return;
		}
		
		User user2 = new User(arg0);
		
		if (user2.isOffline()) {
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("sudo.errors.player-is-offline", user2.getName())));
			return;
		}
		
		String command = "";
		
		for (int i = 1; i < args.length; i++) {
			command += args[i] + " ";
		}
		
		command = command.substring(0, command.length() - 1);
		
		user2.executeCommand(command);
		
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("sudo.you-forced-player-to-execute-command", user2.getName(), command)));
	}
	
}
