/*
 * Suggests arguments for the item command to players: 'set' first, then 'displayname' or 'name',
 * then a literal 'value' hint.
 */
package com.valbetor.minkizz.tabcompleters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ItemCommandsTabCompleter implements TabCompleter {
	
	public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String msg, final String[] args) {
		final List<String> tabCompletions = new ArrayList<String>();

		if (sender instanceof Player) {
			switch (cmd.getName()) {
				case "item":
					switch(args.length) {
						case 1:
							tabCompletions.add("set");
							break;
						// Later words are offered only when the first argument is exactly 'set';
						// any other first word gives an empty list.
						case 2:
							switch(args[0]) {
								case "set":
									tabCompletions.add("displayname");
									tabCompletions.add("name");
									break;
							}
							break;
						case 3:
							switch(args[0]) {
								case "set":
									tabCompletions.add("value");
									break;
							}
							break;
					}
					break;
			}
		}
		
		Collections.sort(tabCompletions);

		return tabCompletions;
	}
	
}
