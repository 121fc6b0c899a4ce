/*
 * Gives the calling player a player head whose skull owner is the name given in the first
 * argument, then reports it to them. Without an argument it sends the subcommand help, and the
 * console only gets a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCommand extends Command {
	
	public SkullCommand() {
		super("skull");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		if (args.length < 1) {
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		
		ItemStack head = new ItemStack(Material.PLAYER_HEAD);
		// The owner is set on the meta, and the meta is then written back with setItemMeta so the
		// stack carries it.
		SkullMeta headM = (SkullMeta)head.getItemMeta();
		headM.setOwner(arg0);
		head.setItemMeta(headM);
		
		user.getInventory().addItem(head);
		user.sendMessage(CommandUtils.getCommandMessage("skull.executed", arg0));
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3,
			String arg4) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
	}
	
}
