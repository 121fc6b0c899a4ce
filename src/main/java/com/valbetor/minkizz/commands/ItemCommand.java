/*
 * Handles the item command, whose one action is "set displayname" or "set name", which renames the
 * item in the sender's main hand. The tab completer suggests set, then displayname or name, then a
 * "value" placeholder. userExecute requires at least three arguments and an item in hand, joins
 * every word from the third argument onward into the new name, and translates '&' color codes only
 * when both the config switch and a permission allow it.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCommand extends Command {

    public ItemCommand() {
        super("item", new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String msg, String[] args) {
                final List<String> tabCompletions = new ArrayList<>();
                // Suggestions depend only on the argument position and, from the second position
                // on, on whether the first argument is "set"; from the fourth argument on the list
                // stays empty.
                switch (args.length) {
                    case 1:
                        tabCompletions.add("set");
                        break;
                    case 2:
                        switch (args[0]) {
                            case "set":
                                tabCompletions.add("displayname");
                                tabCompletions.add("name");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (args[0]) {
                            case "set":
                                tabCompletions.add("value");
                                break;
                            default:
                                break;
                        }
                        break;
                }
                Collections.sort(tabCompletions);
                return tabCompletions;
            }
        });
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Three arguments are needed because the name itself starts at the third one; "/item set
        // name" alone only shows usage.
        if (args.length < 3) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        ItemStack item = user.getInventory().getItemInMainHand();

        // Air means an empty hand, and there is no item to rename.
        if (item.getType() == Material.AIR) {
            user.sendMessage(CommandUtils.getCommandMessage("item.errors.no-item-in-hand"));
            return;
        }

        // The meta is changed and then written back with setItemMeta, because Bukkit's getItemMeta
        // returns a copy and edits to it only take effect once it is set back.
        ItemMeta itemMeta = item.getItemMeta();

        if (arg0.equals("set")) {
            if (arg1.equals("displayname") || arg1.equals("name")) {
                String customName = "";
                // The words are joined with a trailing space that is cut off afterwards; for
                // example set name Cool Sword becomes "Cool Sword " and then "Cool Sword".
                for (int i = 2; i < args.length; i++) {
                    customName += args[i];
                    customName += " ";
                }
                customName = customName.substring(0, customName.length() - 1);
                // Colors need both the config flag and the permission; if either one is false, '&'
                // codes stay in the name as literal text.
                if (ConfigUtils.getConfig().getBoolean("commands.item.set.displayname.allow-colors") && user.hasPermission(CommandUtils.getItemSetDisplaynameColorsPermission())) {
                    customName = ChatColor.translateAlternateColorCodes('&', customName);
                }
                itemMeta.setDisplayName(customName);
                item.setItemMeta(itemMeta);
                user.sendMessage(CommandUtils.getCommandMessage("item.set-displayname", customName));
                return;
            } else {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }
        }

        // Any first argument other than "set" falls through to the usage message.
        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
