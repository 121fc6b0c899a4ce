/*
 * Suggests gamemode arguments to players: the mode as a name or as its number, then an online
 * player's name. The list comes back sorted.
 */
package com.valbetor.minkizz.tabcompleters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class PlayerCommandsTabCompleter implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command cmd, String msg, String[] args) {
        final List<String> tabCompletions = new ArrayList<String>();

        if (sender instanceof Player) {
            switch (cmd.getName()) {
                case "gamemode":
                    switch (args.length) {
                        case 1:
                            tabCompletions.add("survival");
                            tabCompletions.add("creative");
                            tabCompletions.add("adventure");
                            tabCompletions.add("spectator");

                            // Numeric forms are offered alongside the names; after sorting the
                            // digits come first, giving 0, 1, 2, 3, adventure, creative,
                            // spectator, survival.
                            tabCompletions.add("0");
                            tabCompletions.add("1");
                            tabCompletions.add("2");
                            tabCompletions.add("3");
                            break;
                        case 2:
                            // Add the players names to the tab completions
                            if (Bukkit.getOnlinePlayers().isEmpty())
                                break;

                            // Every online player is listed, the sender included, without
                            // filtering by the typed prefix.
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                tabCompletions.add(p.getName());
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
