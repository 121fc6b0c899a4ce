/*
 * Stores the player's current inventory as a named kit through KitManager and confirms it by name;
 * console senders only get a not-available message.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.KitManager;

import org.bukkit.ChatColor;

public class AddkitCommand extends Command{

	public AddkitCommand() {
		super("addkit");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		// With no kit name given, the usage list for this command is shown instead and nothing is
		// saved.
		if(args.length == 0){
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		// An existing "kits.<arg0>" section means the name is taken, so the stored kit is never
		// overwritten.
		if(ConfigUtils.getKitsConfig().getConfigurationSection("kits." + arg0) != null){
			user.sendMessage(CommandUtils.getCommandMessage("addkit.errors.this-kit-already-exists", arg0));
			return;
		}
		// arg0 becomes the kit name, and the whole current inventory is what KitManager stores
		// under it.
		KitManager.setKit(arg0, user.getInventory());
		user.sendMessage(CommandUtils.getCommandMessage("addkit.you-added-the-kit" ,arg0));
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
}
