/*
 * Handles the kill command for players and for the console. Both paths check that the named player
 * is online, switch the target to survival mode and deal 999999999 damage, then report the kill.
 * The player path sends different messages for killing oneself and killing someone else; the
 * console path tells the victim the configured console name.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;

public class KillCommand extends Command {
    public KillCommand() {
        super("kill");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // At least one argument, the target's name, is needed; otherwise usage is shown.
        if (args.length < 1) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User target = new User(arg0);
        if (target.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("kill.errors.player-is-offline", target.getName()));
            return;
        }

        // The mode is set to survival first because players in creative or spectator mode take no
        // damage, and the hit would otherwise have no effect.
        target.setGameMode(GameMode.SURVIVAL);
        // The amount is far above any normal maximum health, so one hit is enough to kill.
        target.dealDamage(999999999);

        // Killing oneself gives a single message; killing another player informs both sides.
        if (user.equals(target)) {
            user.sendMessage(CommandUtils.getCommandMessage("kill.you-killed-yourself"));
        } else {
            user.sendMessage(CommandUtils.getCommandMessage("kill.you-killed-player", target.getName()));
            target.sendMessage(CommandUtils.getCommandMessage("kill.you-have-been-killed", user.getName()));
        }
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length < 1) {
            // Usage for the console is joined into one string by ChatUtils.convertList and printed
            // with color codes stripped.
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        User target = new User(arg0);
        if (target.isOffline()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kill.errors.player-is-offline", target.getName())));
            return;
        }

        target.setGameMode(GameMode.SURVIVAL);
        target.dealDamage(999999999);

        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kill.you-killed-player", target.getName())));
        // The victim is told the killer was the console, using the name returned by
        // getConsoleName.
        target.sendMessage(CommandUtils.getCommandMessage("kill.you-have-been-killed", CommandUtils.getConsoleName()));
    }
}
