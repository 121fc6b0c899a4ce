/*
 * Handles the gamemode command, which turns a mode word, a short alias or a digit into one of four
 * game modes and applies it to the sender or to a named online player. The constructor registers a
 * tab completer that suggests mode names and digits for the first argument and online player names
 * for the second. userExecute first maps the argument to a full mode name and then either changes
 * the sender's own mode or, after offline and permission checks, the target's mode. Console use
 * only prints a notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class GamemodeCommand extends Command {

    public GamemodeCommand() {
        // The completer does not depend on the sender; its suggestions depend only on the command
        // name and on how many arguments are being typed.
        super("gamemode", new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String msg, String[] args) {
                final List<String> tabCompletions = new ArrayList<>();
                // Only a command reported as "gamemode" gets suggestions; any other name returns
                // an empty list.
                switch (cmd.getName()) {
                    case "gamemode":
                        switch (args.length) {
                            case 1:
                                tabCompletions.add("survival");
                                tabCompletions.add("creative");
                                tabCompletions.add("adventure");
                                tabCompletions.add("spectator");
                                tabCompletions.add("0");
                                tabCompletions.add("1");
                                tabCompletions.add("2");
                                tabCompletions.add("3");
                                // String ordering puts digits before letters, so the list becomes
                                // 0, 1, 2, 3, adventure, creative, spectator, survival.
                                Collections.sort(tabCompletions);
                                return tabCompletions;
                            case 2:
                                // Second argument: the names of all online players at the moment
                                // Tab is pressed, sorted alphabetically.
                                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                                    for(Player p : Bukkit.getOnlinePlayers()) {
                                        tabCompletions.add(p.getName());
                                    }
                                }
                                Collections.sort(tabCompletions);
                                return tabCompletions;
                            // From the third argument on there are no suggestions, so the list
                            // stays empty.
                            default:
                                Collections.sort(tabCompletions);
                                return tabCompletions;
                        }
                    default:
                        Collections.sort(tabCompletions);
                        return tabCompletions;
                }
            }
        });
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {

        // With no arguments the sender gets the usage list and nothing changes.
        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        // gamemode starts as the raw argument, so full names such as "creative" pass through the
        // alias switch unchanged.
        String gamemode = arg0;

        // Aliases are matched exactly and case-sensitively: "1" or "c" becomes "creative", while
        // "C" stays as it is and later falls to the usage message.
        switch (arg0) {
            case "0":
            case "s":
                gamemode = "survival";
                break;
            case "1":
            case "c":
                gamemode = "creative";
                break;
            case "2":
            case "a":
                gamemode = "adventure";
                break;
            case "3":
            case "sp":
                gamemode = "spectator";
                break;
            default:
                break;
        }

        // A single argument applies the mode to the sender; an unknown mode shows usage and
        // returns before any confirmation is sent.
        if (args.length == 1) {
            switch (gamemode) {
                case "survival": user.setGameMode(GameMode.SURVIVAL);
                    break;
                case "creative": user.setGameMode(GameMode.CREATIVE);
                    break;
                case "adventure": user.setGameMode(GameMode.ADVENTURE);
                    break;
                case "spectator": user.setGameMode(GameMode.SPECTATOR);
                    break;
                default:
                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                    return;
            }
            user.sendMessage(CommandUtils.getCommandMessage("gamemode.set.gamemode-set", gamemode));
        } else {
            // With two or more arguments the second one names the target; any further arguments
            // are not read.
            User target = new User(arg1);
            if (target.isOffline()) {
                user.sendMessage(CommandUtils.getCommandMessage("gamemode.errors.player-is-offline", target.getName()));
                return;
            }
            // The offline check comes first, and the others permission is only needed when the
            // target is not the sender, so /gamemode c <own name> works without it.
            if (!user.equals(target) && !user.hasPermission("aiop.command.gamemode.others")) {
                user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
                return;
            }
            switch (gamemode) {
                case "survival": target.setGameMode(GameMode.SURVIVAL);
                    break;
                case "creative": target.setGameMode(GameMode.CREATIVE);
                    break;
                case "adventure": target.setGameMode(GameMode.ADVENTURE);
                    break;
                case "spectator": target.setGameMode(GameMode.SPECTATOR);
                    break;
                default:
                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                    return;
            }
            // The target always gets the confirmation; the sender gets a second message only when
            // they changed someone else's mode.
            target.sendMessage(CommandUtils.getCommandMessage("gamemode.set.gamemode-set", gamemode));
            if (!user.equals(target)) {
                user.sendMessage(CommandUtils.getCommandMessage("gamemode.set.you-set-player-gamemode", target.getName(), gamemode));
            }
        }
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Console senders only get the "not available" text, with its color codes stripped before
        // it is printed to standard output.
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
