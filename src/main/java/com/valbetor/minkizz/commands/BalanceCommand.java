package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.OfflineUser;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.EconomyUtils;

import org.bukkit.ChatColor;

/**
 * Shows the sender's own balance, or another player's with extra permission.
 */
public class BalanceCommand extends Command{

	public BalanceCommand() {
		super("balance");
	}

	@Override
	public void userExecute(User sender, String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		if(args.length == 0){
			sender.sendMessage(CommandUtils.getCommandMessage("balance.yourself", CommandUtils.getOptimalNumberDisplay(sender.getBalance())));
		}
		else{
			// Looking up another player's balance needs "aiop.command.balance.others"; kitName
			// holds the target name here.
			if(sender.hasPermission("aiop.command.balance.others")){
				// OfflineUser lets the balance be read for a player who is not online.
				sender.sendMessage(CommandUtils.getCommandMessage("balance.player", kitName, CommandUtils.getOptimalNumberDisplay(new OfflineUser(kitName).getBalance())));
				return;
			}
			sender.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
		}
	}
	
	@Override
	public void consoleExecute(String label, String command, String[] args, String kitName, String playerName, String warpName, String amount, String page) {
		if(args.length == 0){
			// With no argument, the console reports the server balance instead of a player's.
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("balance.yourself", CommandUtils.getOptimalNumberDisplay(EconomyUtils.getServerBalance()))));
		}
		else{
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("balance.player", kitName, CommandUtils.getOptimalNumberDisplay(new OfflineUser(kitName).getBalance()))));
		}
	}
}
