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
    public void userExecute(User player, String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        if (args.length == 0) {
            player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
            return;
        }

        User targetPlayer = new User(label);

        if (targetPlayer.isOffline()) {
            player.sendMessage(CommandUtils.getCommandMessage("mute.errors.player-is-offline", targetPlayer.getName()));
            return;
        }

        // Only players can hit this case, so the self check exists only in the player path.
        if (player.equals(targetPlayer)) {
            player.sendMessage(CommandUtils.getCommandMessage("mute.errors.you-cant-mute-yourself"));
            return;
        }

        // Keyed by the lowercase label, e.g. "Steve" reads players.steve.isMuted. A missing path
        // reads as false, so a player never muted counts as unmuted.
        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + label.toLowerCase() + ".isMuted");

        if (!isMuted) {
            // The flag is saved before anyone is notified.
            ConfigUtils.getDataConfig().set("players." + label.toLowerCase() + ".isMuted", true);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", player.getName()));
            player.sendMessage(CommandUtils.getCommandMessage("mute.you-muted-player", targetPlayer.getName()));
        } else {
            ConfigUtils.getDataConfig().set("players." + label.toLowerCase() + ".isMuted", false);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", player.getName()));
            player.sendMessage(CommandUtils.getCommandMessage("mute.you-unmuted-player", targetPlayer.getName()));
        }
    }

    /**
     * Allows a command to be run at the console.
     *
     * @param cmdName    The command name.
     * @param args  All the arguments without the sublevels. [The command/player name..., sublevel, sublevel...]
     * @param label The very first argument provided on the executed command. [player/command name]
     * @param sublevel    The first sublevel.
     * @param sublevel2   The second sublevel.
     * @param sublevel3   The third sublevel.
     * @param sublevel4   The fourth sublevel.
     */
    @Override
    public void consoleExecute(String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        if (args.length == 0) {
            System.out.println(CommandUtils.getSubcommands(cmdName, label, sublevel));
            return;
        }

        User targetPlayer = new User(label);

        if (targetPlayer.isOffline()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.errors.player-is-offline", targetPlayer.getName())));
            return;
        }

        // Same toggle as the player path. The target sees the console name from CommandUtils as
        // the one who muted them.
        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + label.toLowerCase() + ".isMuted");

        if (!isMuted) {
            ConfigUtils.getDataConfig().set("players." + label.toLowerCase() + ".isMuted", true);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", CommandUtils.getConsoleName()));
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-muted-player", targetPlayer.getName())));
        } else {
            ConfigUtils.getDataConfig().set("players." + label.toLowerCase() + ".isMuted", false);
            ConfigUtils.saveDataConfig();

            targetPlayer.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", CommandUtils.getConsoleName()));
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-unmuted-player", targetPlayer.getName())));
        }
    }
}
