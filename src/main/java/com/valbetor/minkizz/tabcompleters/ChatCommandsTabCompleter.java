/*
 * Offers 'clear' as the only first argument of the chat command, and only to players; every other
 * case yields an empty list.
 */
package com.valbetor.minkizz.tabcompleters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ChatCommandsTabCompleter implements TabCompleter {

    public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String msg, final String[] args) {
        final List<String> tabCompletions = new ArrayList<String>();

        if (sender instanceof Player) {
            switch (cmd.getName()) {
                case "chat":
                    switch (args.length) {
                        // Once a second argument is started nothing more is suggested.
                        case 1:
                            tabCompletions.add("clear");
                            break;
                    }
                    break;
            }
        }

        Collections.sort(tabCompletions);

        return tabCompletions;
    }
}
