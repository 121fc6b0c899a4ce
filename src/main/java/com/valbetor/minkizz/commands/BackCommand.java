package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class BackCommand extends Command{

	public BackCommand() {
		super("back");
	}

	@Override
	public void userExecute(User sender, String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		// A null location means there is nowhere recorded to return to.
		Location toTele = sender.getLatestLocation();
		if(toTele == null){
			sender.sendMessage(CommandUtils.getCommandMessage("back.errors.you-cant-go-back"));
			return;
		}
		sender.teleport(toTele);
		sender.sendMessage(CommandUtils.getCommandMessage("back.you-have-been-teleported-back"));
	}
	
	@Override
	public void consoleExecute(String label, String command, String[] args, String kitName, String playerName, String warpName, String amount,String page) {
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", label)));
	}
}
