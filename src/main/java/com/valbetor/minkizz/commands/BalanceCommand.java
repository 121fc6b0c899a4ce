/*
 * Reports money balances: a player sees their own with no arguments, or another player's by name
 * when permitted, while the console sees the server balance or any named player's.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.OfflineUser;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.EconomyUtils;

import org.bukkit.ChatColor;

public class BalanceCommand extends Command{

	public BalanceCommand() {
		super("balance");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			// getOptimalNumberDisplay formats the raw balance before it is placed into the message
			// template.
			user.sendMessage(CommandUtils.getCommandMessage("balance.yourself", CommandUtils.getOptimalNumberDisplay(user.getBalance())));
		}
		else{
			// Looking up another player's balance needs "aiop.command.balance.others"; arg0
			// holds the target name here.
			if(user.hasPermission("aiop.command.balance.others")){
				// The target is looked up through an OfflineUser built from the typed name.
				user.sendMessage(CommandUtils.getCommandMessage("balance.player", arg0, CommandUtils.getOptimalNumberDisplay(new OfflineUser(arg0).getBalance())));
				return;
			}
			user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
		}
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			// With no arguments the console has no balance of its own, so the server balance from
			// EconomyUtils is shown under the same "yourself" message.
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("balance.yourself", CommandUtils.getOptimalNumberDisplay(EconomyUtils.getServerBalance()))));
		}
		else{
			// The console needs no permission to look up another player's balance.
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("balance.player", arg0, CommandUtils.getOptimalNumberDisplay(new OfflineUser(arg0).getBalance()))));
		}
	}
}
