/*
 * Binds a chat command to the item type in the player's main hand, or clears that binding when no
 * words follow the command. The stored command is the argument words joined again with single
 * spaces, and the held type is also turned into a readable name for the reply. The console only
 * gets a color-stripped not-available message.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class PowertoolCommand extends Command {

    public PowertoolCommand() {
        super("powertool");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {

        // The material name becomes a readable label; for example DIAMOND_SWORD becomes
        // "diamond_sword", then "diamond sword", then "Diamond Sword".
        ItemStack item = user.getInventory().getItemInMainHand();
        String itemName = item.getType().toString();
        itemName = itemName.toLowerCase();
        itemName = itemName.replace("_", " ");
        itemName = WordUtils.capitalizeFully(itemName);

        if (args.length != 0) {
            String command = "";

            for (int i = 0; i < args.length; i++) {
                command = command + args[i] + " ";
            }

            // Drops the trailing space the loop leaves; args is non-empty here, so the string has
            // at least one character to cut.
            command = command.substring(0, command.length() - 1);

            user.addPowertool(item.getType(), command);
            user.sendMessage(CommandUtils.getCommandMessage("powertool.you-added-command", command, itemName));
            return;
        }

        user.removePowertool(item.getType());
        user.sendMessage(CommandUtils.getCommandMessage("powertool.you-have-reset-powertool", itemName));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }

}
