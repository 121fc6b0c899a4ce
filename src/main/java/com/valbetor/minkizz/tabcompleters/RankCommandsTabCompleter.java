/*
 * Suggests arguments for the rank command as a player types, choosing candidates by how many
 * arguments are present and by what the first one or two say. Rank names come from the keys of the
 * "ranks" section of the data config, permission candidates come from PermissionUtils, and player
 * names come from the online list. Senders that are not players, and other commands, get an empty
 * list.
 */
package com.valbetor.minkizz.tabcompleters;

import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class RankCommandsTabCompleter implements TabCompleter{
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String msg,
			String[] args) {
		
		List<String> tabCompletions = new ArrayList<>();
		
		if(sender instanceof Player) {
			
			// Only the "rank" command is handled; any other command name falls through to an empty
			// list.
			switch(cmd.getName()) {
			
			case("rank"):
				
				switch(args.length) {
					
					// For the first argument only the main subcommand names are offered, not their
					// aliases.
					case(1):
						
						tabCompletions.add("set");
						tabCompletions.add("prefix");
						tabCompletions.add("create");
						tabCompletions.add("delete");
						tabCompletions.add("permission");
						break;
					
					case(2):
						
						// Aliases are folded first, so "perms" offers add and remove just like
						// "permission", and "new" offers the same placeholder as "create".
						String sub = args[0];
						
						// Map subcommand aliases to their main name
						if(sub.equals("perm") || sub.equals("perms")) {
							sub = "permission";
						} else if(sub.equals("add") || sub.equals("new")) {
							sub = "create";
						}
						
						switch(sub) {
						
							case("set"):
						
								if(Bukkit.getOnlinePlayers().isEmpty()) {
									break;
								}
								
								for(Player p : Bukkit.getOnlinePlayers()) {
									tabCompletions.add(p.getName());
								}
								
								break;
							
							case("prefix"):
								
								ConfigurationSection ranksSection2 = ConfigUtils.getDataConfig()
								.getConfigurationSection("ranks");
								
								// A null return hands completion back to the server, which in
								// Bukkit falls back to online player names, so a missing ranks
								// section does not give an empty list.
								if(ranksSection2 == null) {
									return null;
								}
								
								for(String rank : ranksSection2.getKeys(false)) {
									tabCompletions.add(rank);
								}
								break;
							
							case("create"):
								// "value" is a placeholder word shown in the slot where the new
								// rank name goes.
								tabCompletions.add("value");
								break;
							
							case("delete"):
								ConfigurationSection ranksSection = ConfigUtils.getDataConfig()
															.getConfigurationSection("ranks");
								
								if(ranksSection == null) {
									return null;
								}
								
								for(String rank : ranksSection.getKeys(false)) {
									tabCompletions.add(rank);
								}
								break;
							
							case("permission"):
								tabCompletions.add("add");
								tabCompletions.add("remove");
								break;
						}
						break;

					case(3):
						
						// Third argument: "permission add|remove" and "set <player>" are followed
						// by rank names, and "prefix <rank>" is followed by the "value"
						// placeholder.
						sub = args[0];
						
						String action = args[1];
						
						if(sub.equals("perm") || sub.equals("perms")) {
							sub = "permission";
						}
						
						if(sub.equals("new")) {
							sub = "add";
						}
						
						if(sub.equals("delete") || sub.equals("del")) {
							sub = "remove";
						}
						
						switch(sub) {
						
						case("permission"):
							
							if(action.equals("add") || action.equals("remove")) {
								ConfigurationSection ranksSection = ConfigUtils.getDataConfig()
																.getConfigurationSection("ranks");
								
								if(ranksSection == null) {
									return null;
								}
								
								for(String rank : ranksSection.getKeys(false)) {
									tabCompletions.add(rank);
								}
							}
							break;
						
						case("set"):
							
							ConfigurationSection ranksSection = ConfigUtils.getDataConfig()
									.getConfigurationSection("ranks");
							
							if(ranksSection == null) {
								return null;
							}
							
							for(String rank : ranksSection.getKeys(false)) {
								tabCompletions.add(rank);
							}
							break;
						
						case("prefix"):
							tabCompletions.add("value");
							break;
						}
						break;
					
					case(4):
						
						sub = args[0];
						
						action = args[1];
						
						// Fourth argument: args[2] is the rank name typed in the third slot, and
						// its current permissions decide what is offered.
						if(sub.equals("permission") || sub.equals("perm") || sub.equals("perms")) {
							
							if(action.equals("add") || action.equals("new")) {
								
								// Only plugin permissions the rank does not already hold are
								// offered; for example, if the plugin defines a, b and c and the
								// rank holds b, the suggestions are a and c.
								List<String> permissionsToAdd = PermissionUtils.getPluginPermissions();
								
								List<String> permissions = PermissionUtils.getPermissions(args[2]);
								
								if(permissionsToAdd != null) {
									for(String permission : permissionsToAdd) {
										if(!permissions.contains(permission))
											tabCompletions.add(permission);
									}
								}
								
							} else if(action.equals("remove") || action.equals("delete") || action.equals("del")) {
								// Removal offers exactly the permissions the rank currently holds.
								List<String> permissions = PermissionUtils.getPermissions(args[2]);
								
								if(permissions != null) {
									for(String permission : permissions) {
										tabCompletions.add(permission);
									}
								}
							}
						}
						break;
				}
				break;
			}
		}
		
		// Natural String order, with uppercase before lowercase, so suggestions appear in a stable
		// order whatever the order of the config or the player list.
		Collections.sort(tabCompletions);
		
		return tabCompletions;
	}

}
