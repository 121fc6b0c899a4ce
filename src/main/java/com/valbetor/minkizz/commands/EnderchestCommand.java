/*
 * Opens an ender chest view for a player. With no argument it is their own ender chest. With a
 * name, after a permission check, it is a new inventory filled from the contents stored in the
 * data configuration for that player. In that case it also writes temp entries saying that this
 * viewer opened a stored chest and whose.
 */
package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;
import static com.valbetor.minkizz.utils.ConfigUtils.getDataConfig;
import static com.valbetor.minkizz.utils.ConfigUtils.saveDataConfig;
import static com.valbetor.minkizz.utils.InventoryUtils.contentsToInventory;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.InventoryUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class EnderchestCommand extends Command {
	public EnderchestCommand() {
		super("enderchest");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if (args.length == 0) {
			user.openInventory(user.getEnderChest());
			user.sendMessage(getCommandMessage("enderchest.you-opened-your-enderchest"));
		}
		else {
			// The target need not be online, because only their stored data is read, never their
			// live ender chest.
			User user2 = new User(arg0);
			if (!user.hasPermission("aiop.command.enderchest.others")) {
				user.sendMessage(getCommandMessage("no-permission-execute-on-others"));
				return;
			}
			ItemStack[] enderchestContents;
			// If toContents throws ClassCastException on the stored value, it is treated like
			// having no stored contents, so an empty ender chest is shown.
			try {
				enderchestContents = InventoryUtils.toContents(getDataConfig().get("players." + user2.getName().toLowerCase() + ".enderchest.contents"));
			} catch (ClassCastException e) {
				enderchestContents = null;
			}
			if (enderchestContents == null) {
				user.openInventory(Bukkit.createInventory(null, InventoryType.ENDER_CHEST));
			} else {
				user.openInventory(contentsToInventory(InventoryType.ENDER_CHEST, enderchestContents));
			}
			// These temp entries record, under the viewer's lowercased name, that a stored chest
			// was opened and the lowercased name of its owner; they are saved at once.
			getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.enderchest.executed", true);
			getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.enderchest.executedOn", user2.getName().toLowerCase());
			saveDataConfig();
			user.sendMessage(getCommandMessage("enderchest.you-opened-player-enderchest", user2.getName()));
		}
	}
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
