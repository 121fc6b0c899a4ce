/*
 * Handles the kick command for players and for the console. Both paths check that the named player
 * is online, take the reason from every word after the name or from a configured default,
 * optionally translate '&' color codes, and kick the target with a prefix from CommandUtils placed
 * before the reason. The player path also needs a colors permission to translate codes; the
 * console path needs only the config switch.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class KickCommand extends Command {

    public KickCommand() {
        super("kick");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Without a name the sender only gets the usage list.
        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User target = new User(arg0);

        if (target.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("kick.errors.player-is-offline", target.getName()));
            return;
        }

        String reason = "";
        // The words after the name make up the reason; for example Steve spamming chat gives
        // "spamming chat" once the trailing space is cut.
        if (args.length >= 2) {
            for (int i = 1; i < args.length; i++) {
                reason += args[i] + " ";
            }
            reason = reason.substring(0, reason.length() - 1);
        } else {
            reason = CommandUtils.getDefaultKickMessage();
        }

        if (ConfigUtils.getConfig().getBoolean("commands.kick.allow-colors")) {
            String permission = ConfigUtils.getConfig().getString("commands.kick.colors-permission");
            // When the config does not set a colors permission, this built-in permission name is
            // checked instead.
            if (permission == null) {
                permission = "aiop.command.kick.colors";
            }
            if (user.hasPermission(permission)) {
                reason = ChatColor.translateAlternateColorCodes('&', reason);
            }
        }

        // The prefix is built from both the kicking user and the target and is placed in front of
        // the reason in the disconnect text.
        target.kick(CommandUtils.getKickPrefix(user, target) + reason);
        user.sendMessage(CommandUtils.getCommandMessage("kick.you-kicked-player", target.getName(), reason));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            // The usage list is joined into one string by ChatUtils.convertList and printed with
            // color codes stripped.
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        User target = new User(arg0);

        if (target.isOffline()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kick.errors.player-is-offline", target.getName())));
            return;
        }

        String reason = "";
        if (args.length >= 2) {
            for (int i = 1; i < args.length; i++) {
                reason += args[i] + " ";
            }
            reason = reason.substring(0, reason.length() - 1);
        } else {
            reason = CommandUtils.getDefaultKickMessage();
        }

        if (ConfigUtils.getConfig().getBoolean("commands.kick.allow-colors")) {
            // The console path applies colors whenever the config allows them, with no permission
            // check.
            reason = ChatColor.translateAlternateColorCodes('&', reason);
        }

        // A null sender is passed to getKickPrefix because no player is doing the kicking.
        target.kick(CommandUtils.getKickPrefix(null, target) + reason);
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kick.you-kicked-player", target.getName(), reason)));
    }
}
