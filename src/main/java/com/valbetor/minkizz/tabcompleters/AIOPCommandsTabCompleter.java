/*
 * Suggests arguments for the aiop command, chosen by how many arguments are typed and by the
 * earlier ones. Only players get suggestions, and other senders or other command names get an
 * empty list. Suggestions are not filtered by the text already typed, and the list is sorted
 * before it is returned.
 */
package com.valbetor.minkizz.tabcompleters;

import com.valbetor.minkizz.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class AIOPCommandsTabCompleter implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command cmd, String msg, String[] args) {
        final List<String> tabCompletions = new ArrayList<String>();

        if (sender instanceof Player) {
            // cmd.getName() is the registered command name, so the match does not depend on which
            // alias was typed.
            switch (cmd.getName()) {
                case "aiop":
                    // Setup the tab completions according to the args length
                    switch (args.length) {
                        // args.length counts the word being typed as well, so '/aiop ' already
                        // gives length 1 and offers reload, version and command.
                        case 1:
                            tabCompletions.add("reload");
                            tabCompletions.add("version");
                            tabCompletions.add("command");
                            break;
                        case 2:
                            switch (args[0]) {
                                // The short form 'cmd' is accepted here even though only 'command'
                                // is offered at the first level.
                                case "command":
                                case "cmd":
                                    tabCompletions.add("delete");
                                    tabCompletions.add("create");
                                    tabCompletions.add("modify");
                                    break;
                            }
                            break;
                        case 3:
                            switch (args[0]) {
                                case "command":
                                case "cmd":
                                    switch (args[1]) {
                                        // The aliases add and new behave like create, and the
                                        // third word gets only the literal hint 'value'.
                                        case "create":
                                        case "add":
                                        case "new":
                                            tabCompletions.add("value");
                                            break;
                                        case "delete":
                                        case "del":
                                            // Each top-level key under 'commands' in the commands
                                            // config is offered for deletion; modify below lists
                                            // the same keys.
                                            ConfigurationSection configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands");
                                            for (String command : configurationSection.getKeys(false)) {
                                                tabCompletions.add(command);
                                            }
                                            break;
                                        case "modify":
                                        case "set":
                                            configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands");
                                            for (String command : configurationSection.getKeys(false)) {
                                                tabCompletions.add(command);
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                        // At the fourth word, after 'command modify <name>', the editable
                        // properties are offered.
                        case 4:
                            switch (args[0]) {
                                case "command":
                                case "cmd":
                                    switch (args[1]) {
                                        case "modify":
                                        case "set":
                                            tabCompletions.add("message");
                                            tabCompletions.add("broadcastMessage");
                                            tabCompletions.add("isEnabled");
                                            tabCompletions.add("teleportToWorld");
                                            break;
                                    }
                                    break;
                            }
                            break;
                        case 5:
                            switch (args[0]) {
                                case "command":
                                case "cmd":
                                    switch (args[1]) {
                                        case "modify":
                                        case "set":
                                            // Add each world name to the tab completions when they use the "teleportToWorld" argument.
                                            switch (args[3]) {
                                                // args[3] is the property chosen at the fourth word;
                                                // 'isEnabled' offers true and false, which sorting
                                                // returns as false, true.
                                                case "isEnabled":
                                                    tabCompletions.add("true");
                                                    tabCompletions.add("false");
                                                    break;
                                                case "teleportToWorld":
                                                    // Every loaded world name is offered, for example
                                                    // world, world_nether and world_the_end on a default
                                                    // server.
                                                    for (World world : Bukkit.getWorlds())
                                                        tabCompletions.add(world.getName());
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }

        // Sorting uses String natural order, so uppercase letters sort before lowercase and the
        // first-level list comes back as command, reload, version.
        Collections.sort(tabCompletions);

        return tabCompletions;
    }
}
