/*
 * Receives every Bukkit command routed to this executor, trims the label to its first word and
 * copies up to five arguments into separate strings. It then looks up a Command by the command's
 * name and dispatches to userExecute for players or consoleExecute for any other sender. Any
 * Exception or Error thrown there is reported with a generic message.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandsExecutor implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String msg, String[] args) {
		String cmdExact = msg;
		// Absent arguments stay empty strings, so commands can test arg0 to arg4 without length
		// checks; anything past the fifth is only in args.
		String arg0 = "";
		String arg1 = "";
		String arg2 = "";
		String arg3 = "";
		String arg4 = "";
		if (cmdExact.contains(" ")) {
			// Keeps the text before the first space, so a label of "fly now" gives "fly".
			cmdExact = cmdExact.substring(0, cmdExact.indexOf(" "));
		}
		if (args.length > 0) {
			arg0 = args[0];
		}
		if (args.length > 1) {
			arg1 = args[1];
		}
		if (args.length > 2) {
			arg2 = args[2];
		}
		if (args.length > 3) {
			arg3 = args[3];
		}
		if (args.length > 4) {
			arg4 = args[4];
		}
		if (sender instanceof Player) {
			User user = new User((Player) sender);
			Command command = Command.getCommandByName(cmd.getName());
			if (command != null) {
				// Any Exception or Error thrown by the command is logged with its stack trace and
				// the sender gets a generic message.
				try {
					command.userExecute(user, cmdExact, msg, args, arg0, arg1, arg2, arg3, arg4);
				} catch (Exception e) {
					e.printStackTrace();
					user.sendMessage(getCommandMessage("an-unknown-error-occured"));
				} catch (Error e) {
					e.printStackTrace();
					user.sendMessage(getCommandMessage("an-unknown-error-occured"));
				}
			}
		} else {
			Command command = Command.getCommandByName(cmd.getName());
			if (command != null) {
				try {
					command.consoleExecute(cmdExact, msg, args, arg0, arg1, arg2, arg3, arg4);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(ChatColor.stripColor(getCommandMessage("an-unknown-error-occured")));
				} catch (Error e) {
					e.printStackTrace();
					System.out.println(ChatColor.stripColor(getCommandMessage("an-unknown-error-occured")));
				}
			}
		}
		// Returning true in every case keeps Bukkit from printing the command's usage text, even
		// when no Command matched.
		return true;
	}
	
}
