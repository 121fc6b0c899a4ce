/*
 * Lifts a ban stored in the bans config, for players and the console alike. The name argument is
 * wrapped in an OfflineUser, and its lowercased name selects the entry under bans. The entry
 * counts as a ban only when the banner's name, the banner's nickname and the reason are all
 * present. A valid entry is deleted as a whole and the file is saved before the confirmation is
 * sent.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.OfflineUser;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class UnbanCommand extends Command {
	
	public UnbanCommand() {
		
		super("unban");
		
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		if (args.length < 1) {
			
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
			
		}
		
		OfflineUser bannedPlayer = new OfflineUser(arg0);
		
		// If any one of the three values is missing, the player is reported as not banned, even
		// when other ban data for that name remains.
		if (ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".bannedBy.name") == null 
			|| ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".bannedBy.nickname") == null 
			|| ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".reason") == null) {
			
			user.sendMessage(CommandUtils.getCommandMessage("unban.errors.player-is-not-banned", bannedPlayer.getName()));
			return;
			
		}
		
		// Setting the section itself to null removes every key below it, so /unban Steve drops
		// bans.steve along with its bannedBy and reason children.
		ConfigUtils.getBansConfig().set("bans." + bannedPlayer.getName().toLowerCase(), null);
		ConfigUtils.saveBansConfig();
		
		user.sendMessage(CommandUtils.getCommandMessage("unban.you-unbanned-player", bannedPlayer.getName()));
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
		if (args.length < 1) {
			
			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0.toLowerCase(), arg1));
			return;
			
		}
		
		OfflineUser bannedPlayer = new OfflineUser(arg0);
		
		if (ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".bannedBy.name") == null 
			|| ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".bannedBy.nickname") == null 
			|| ConfigUtils.getBansConfig().getString("bans." + bannedPlayer.getName().toLowerCase() + ".reason") == null) {
			
		    // Console output has the colour codes stripped, since they are chat formatting.
		    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("unban.errors.player-is-not-banned", bannedPlayer.getName())));
		    return;
			
		}
		
	    ConfigUtils.getBansConfig().set("bans." + arg0.toLowerCase(), null);
	    ConfigUtils.saveBansConfig();

	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("unban.you-unbanned-player", bannedPlayer.getName())));

		
	}

}
