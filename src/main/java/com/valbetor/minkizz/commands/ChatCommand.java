/*
 * Offers one subcommand, "clear", which pushes old chat off every screen by broadcasting 100 blank
 * lines and then announces who cleared it using a configurable template. The tab completer
 * suggests "clear" only for the first argument. Any other argument, or none, shows the usage list.
 * The console path puts the console name in for the clearer and blanks the rank prefix.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.RankManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ChatCommand extends Command{

	public ChatCommand() {
		super("chat", new TabCompleter() {
			
			@Override
			public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String msg, String[] args) {
				// For any argument count other than one the list comes back empty.
				List<String> tabCompletions = new ArrayList<String>();
				switch (args.length) {
					case 1:
						tabCompletions.add("clear");
						break;
						
					default:
						break;
				}
				Collections.sort(tabCompletions);
				return tabCompletions;
			}
		});
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		// Clear
		if(arg0.equals("clear")){
			for(int i = 0; i < 100; i++){
				Bukkit.broadcastMessage(" ");
			}
			String broadcastMessage = ConfigUtils.getConfig().getString("commands.chat.clear.broadcast-message");
			// When the template is not set, the blank lines are still sent and only the
			// announcement is skipped.
			if(broadcastMessage != null){
				// Placeholders map to the login name, the display name and the rank prefix from
				// RankManager; e.g. "&7Chat cleared by %chatClearedBy_name%" for Steve becomes
				// "&7Chat cleared by Steve" before colour translation.
				broadcastMessage = broadcastMessage.replace("%chatClearedBy_name%", user.getName());
				broadcastMessage = broadcastMessage.replace("%chatClearedBy_nickname%", user.getDisplayName());
				broadcastMessage = broadcastMessage.replace("%chatClearedBy_rankprefix%", RankManager.getRankPrefix(user.getRank()));
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', broadcastMessage));
			}
			user.sendMessage(CommandUtils.getCommandMessage("chat.clear.you-cleared-the-chat"));
			return;
		}
		user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			// The usage list is joined into one string by ChatUtils.convertList and stripped of
			// colours for console output.
			System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
			return;
		}
		// Clear
		if(arg0.equals("clear")){
			for(int i = 0; i < 100; i++){
				Bukkit.broadcastMessage(" ");
			}
			String broadcastMessage = ConfigUtils.getConfig().getString("commands.chat.clear.broadcast-message");
			if(broadcastMessage != null){
				broadcastMessage = broadcastMessage.replaceAll("%chatClearedBy_name%", CommandUtils.getConsoleName());
				broadcastMessage = broadcastMessage.replaceAll("%chatClearedBy_nickname%", CommandUtils.getConsoleName());
				broadcastMessage = broadcastMessage.replaceAll("%chatClearedBy_rankprefix%", "");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', broadcastMessage));
			}
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("chat.clear.you-cleared-the-chat")));
			return;
		}
		System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
	}	
}
