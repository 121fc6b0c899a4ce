/*
 * Lists the names of all warps stored under the warps section of the data config, for players and
 * the console. Both paths read the section and report no warps when it is missing or has no keys.
 * Otherwise they send one message holding the names.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class WarpsCommand extends Command {

	public WarpsCommand() {

		super("warps");

	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		ConfigurationSection warpsSection = ConfigUtils.getDataConfig().getConfigurationSection("warps");
		
		if (warpsSection == null) {
			
			user.sendMessage(CommandUtils.getCommandMessage("warps.errors.no-existing-warps"));
			return;
			
		}
		
		List<String> warps = new ArrayList<String>();
		
		// getKeys(false) returns only the direct children of warps, which are the warp names, and
		// not any keys nested below them.
		for (String warp : warpsSection.getKeys(false)) {
			
			warps.add(warp);
			
		}
		
		if (warps.isEmpty()) {
			
			user.sendMessage(CommandUtils.getCommandMessage("warps.errors.no-existing-warps"));
			return;
			
		}
		
		// The list is formatted by ArrayList.toString, so warps named spawn and shop appear as
		// "[spawn, shop]".
		user.sendMessage(CommandUtils.getCommandMessage("warps.message", warps.toString()));
		
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
		ConfigurationSection warpsSection = ConfigUtils.getDataConfig().getConfigurationSection("warps");
		
		if (warpsSection == null) {
			
		    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("warps.errors.no-existing-warps")));
		    return;
			
		}
		
		List<String> warps = new ArrayList<String>();
		
		for (String warp : warpsSection.getKeys(false)) {
			
			warps.add(warp);
			
		}
		
		if (warps.isEmpty()) {
			
		    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("warps.errors.no-existing-warps")));
		    return;
			
		}
		
	    // This is the same text as the player message, with the colour codes stripped for console
	    // output.
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("warps.message", warps.toString())));

		
	}

}
