package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.KitManager;

import org.bukkit.ChatColor;

/**
 * Registers the "addkit" command through the Command base constructor, which adds it to the shared
 * list.
 */
public class AddkitCommand extends Command{

	public AddkitCommand() {
		super("addkit");
	}

	@Override
	public void userExecute(User sender, String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		if(args.length == 0){
			sender.sendMessage(CommandUtils.getSubcommands(label, kitName, playerName));
			return;
		}
		// An existing "kits.<kitName>" section means the name is taken, so the stored kit is never
		// overwritten.
		if(ConfigUtils.getKitsConfig().getConfigurationSection("kits." + kitName) != null){
			sender.sendMessage(CommandUtils.getCommandMessage("addkit.errors.this-kit-already-exists", kitName));
			return;
		}
		// The kit is built from the sender's current inventory contents.
		KitManager.setKit(kitName, sender.getInventory());
		sender.sendMessage(CommandUtils.getCommandMessage("addkit.you-added-the-kit" ,kitName));
	}
	
	@Override
	public void consoleExecute(String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", label)));
	}
}
