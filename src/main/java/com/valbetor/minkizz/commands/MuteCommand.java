package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

/**
 * Toggles the mute flag of an online player, which MsgCommand checks before sending.
 */
public class MuteCommand extends Command {

    public MuteCommand() {
        super("mute");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User targetPlayer = new User(arg0);

        if (targetPlayer.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("mute.errors.player-is-offline", targetPlayer.getName()));
            return;
        }

        // Only players can hit this case, so the self check exists only in the player path.
        if (user.equals(targetPlayer)) {
            user.sendMessage(CommandUtils.getCommandMessage("mute.errors.you-cant-mute-yourself"));
            return;
        }

        // Keyed by the lowercase arg0, e.g. "Steve" reads players.steve.isMuted. A missing path
        // reads as false, so a player never muted counts as unmuted.
        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + arg0.toLowerCase() + ".isMuted");

        if (!isMuted) {
            // The flag is saved before anyone is notified.
            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", true);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", user.getName()));
            user.sendMessage(CommandUtils.getCommandMessage("mute.you-muted-player", targetPlayer.getName()));
        } else {
            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", false);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", user.getName()));
            user.sendMessage(CommandUtils.getCommandMessage("mute.you-unmuted-player", targetPlayer.getName()));
        }
    }

    /**
     * Allows a command to be run at the console.
     *
     * @param cmdExact The command name.
     * @param args  All the arguments without the sublevels. [The command/player name..., sublevel, sublevel...]
     * @param arg0 The very first argument provided on the executed command. [player/command name]
     * @param arg1     The first sublevel.
     * @param arg2     The second sublevel.
     * @param arg3     The third sublevel.
     * @param arg4     The fourth sublevel.
     */
    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User targetPlayer = new User(arg0);

        if (targetPlayer.isOffline()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.errors.player-is-offline", targetPlayer.getName())));
            return;
        }

        // Same toggle as the player path. The target sees the console name from CommandUtils as
        // the one who muted them.
        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + arg0.toLowerCase() + ".isMuted");

        if (!isMuted) {
            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", true);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", CommandUtils.getConsoleName()));
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-muted-player", targetPlayer.getName())));
        } else {
            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", false);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", CommandUtils.getConsoleName()));
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-unmuted-player", targetPlayer.getName())));
        }
    }
}
