/*
 * Handles the heal command, which sets the sender's health, or a named online player's health, to
 * that player's maximum health value. Healing another player needs the others permission, and the
 * sender is informed when the target is someone else.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class HealCommand extends Command {
    public HealCommand() {
        super("heal");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            // Health is set straight to the maximum reported by the underlying Bukkit player, so
            // the result does not depend on the current health.
            user.setHealthLevel(user.getBukkitPlayer().getMaxHealth());
            user.sendMessage(CommandUtils.getCommandMessage("heal.healed-yourself"));
        } else {
            // The permission check runs before the target is looked up, so without the permission
            // any name, online or not, gets the permission message.
            if (!user.hasPermission("aiop.command.heal.others")) {
                user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
                return;
            }
            User target = new User(arg0);
            if (target.isOffline()) {
                user.sendMessage(CommandUtils.getCommandMessage("heal.errors.player-is-offline", target.getName()));
                return;
            }

            // The maximum is read from the target's own player, so players with different maximum
            // health each get their own full value.
            target.setHealthLevel(target.getBukkitPlayer().getMaxHealth());
            if (!user.equals(target)) {
                user.sendMessage(CommandUtils.getCommandMessage("heal.healed-player", target.getName()));
            }
            target.sendMessage(CommandUtils.getCommandMessage("heal.healed-yourself", user.getName()));
        }
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Console use only prints the notice with color codes stripped.
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
