/*
 * Deletes a named kit from the kits configuration, with the same steps for players and the
 * console: no argument shows the subcommand help, an unknown kit gets an error, otherwise the
 * kit's section is removed and saveKitsConfig is called.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.ChatUtils.convertList;
import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;
import static com.valbetor.minkizz.utils.CommandUtils.getSubcommands;
import static com.valbetor.minkizz.utils.ConfigUtils.getKitsConfig;
import static com.valbetor.minkizz.utils.ConfigUtils.saveKitsConfig;

import com.valbetor.minkizz.User;

import org.bukkit.ChatColor;

public class DelkitCommand extends Command {
	public DelkitCommand() {
		super("delkit");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.sendMessage(getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		// Kit names are looked up lowercased, so "PvP" and "pvp" refer to the same section, while
		// the reply still echoes the name as typed.
		if (getKitsConfig().getConfigurationSection("kits." + arg0.toLowerCase()) == null) {
			user.sendMessage(getCommandMessage("delkit.errors.this-kit-does-not-exist", arg0));
			return;
		}
		// Setting the path to null removes the kit's whole section, not just one value under it.
		getKitsConfig().set("kits." + arg0.toLowerCase(), null);
		saveKitsConfig();
		user.sendMessage(getCommandMessage("delkit.you-deleted-the-kit", arg0));
	}
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			// For the console the subcommand help goes through convertList and has its colour
			// codes stripped before printing.
			System.out.println(ChatColor.stripColor(convertList(getSubcommands(cmdExact, arg0, arg1))));
			return;
		}
		if (getKitsConfig().getConfigurationSection("kits." + arg0.toLowerCase()) == null) {
			System.out.println(ChatColor.stripColor(getCommandMessage("delkit.errors.this-kit-does-not-exist", arg0)));
			return;
		}
		getKitsConfig().set("kits." + arg0.toLowerCase(), null);
		saveKitsConfig();
		System.out.println(ChatColor.stripColor(getCommandMessage("delkit.you-deleted-the-kit", arg0)));
	}
}
