/*
 * Implements "chat clear" and "mute" for players and for the console. Clearing broadcasts 100
 * blank lines to every player, then an optional configured broadcast whose placeholders are filled
 * from whoever cleared the chat. Muting toggles a per-player isMuted flag in the data config,
 * keyed by the lowercased typed name, saves it, and notifies both the target and the issuer. The
 * console path repeats the same logic, but prints colour-stripped text to standard output and uses
 * CommandUtils.getConsoleName in place of a player. Exceptions and Errors on either path become
 * the generic error message.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.RankManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCommands implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
        // region arguments
        String cmdExact = msg;
        // Only two slots are kept, because dispatch uses only arg0 and the help lookup takes both.
        String arg0 = "", arg1 = "";
        if(cmdExact.contains(" ")) cmdExact = cmdExact.substring(0, cmdExact.indexOf(" "));
        if(args.length > 0) arg0  = args[0 ];
        if(args.length > 1) arg1  = args[1 ];
        // endregion
        if(sender instanceof Player) {
            User user = new User(((Player) sender).getName());
            try {
                // On the player path, command names other than "chat" and "mute" get no reply.
                if(cmd.getName().equals("chat")) {
                    // region error subcommands
                    if(args.length == 0) {
                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        return true;
                    }
                    // endregion
                    switch (arg0) {
                        case "clear":
                            // region chat clear
                            for(int i=0; i<100; i++) {
                                Bukkit.broadcastMessage(" ");
                            }
                            // If the config path is absent, getString returns null, so no
                            // broadcast is made and only the confirmation is sent.
                            String message = ConfigUtils.getConfig().getString("commands.chat.clear.broadcast-message");
                            if(message != null) {
                                // The placeholders are replaced literally with the issuer's name,
                                // display name and the rank prefix that RankManager gives for the
                                // issuer's rank.
                                message = message.replace("%chatClearedBy_name%", user.getName());
                                message = message.replace("%chatClearedBy_nickname%", user.getDisplayName());
                                message = message.replace("%chatClearedBy_rankprefix%", RankManager.getRankPrefix(user.getRank()));
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                            user.sendMessage(CommandUtils.getCommandMessage("chat.clear.you-cleared-the-chat"));
                            // endregion
                            break;

                        default:
                            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                            return true;
                    }
                }
                else if(cmd.getName().equals("mute")) {
                    // region mute
                    if(args.length == 0) {
                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        return true;
                    }
                    // The target is built from the typed name, and nothing happens to it unless
                    // that player is online.
                    User user2 = new User(arg0);
                    if(user2.isOffline()) {
                        user.sendMessage(CommandUtils.getCommandMessage("mute.errors.player-is-offline", user2.getName()));
                        return true;
                    }
                    // The names are compared case-insensitively, so a player typing their own name
                    // in any case gets the self-mute error.
                    if(!user.getName().equalsIgnoreCase(user2.getName())) {
                        // getBoolean returns false for a missing key, so the first call on a
                        // player mutes them and each later call flips the flag. The key uses the
                        // lowercased typed name, so "Steve" and "steve" share one entry.
                        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + arg0.toLowerCase() + ".isMuted");
                        if(!isMuted) {
                            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", true);
                            // The data file is written after each toggle, so the state survives a
                            // restart.
                            ConfigUtils.saveDataConfig();
                            user2.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", user.getName()));
                            user.sendMessage(CommandUtils.getCommandMessage("mute.you-muted-player", user2.getName()));
                        } else {
                            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", false);
                            ConfigUtils.saveDataConfig();
                            user2.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", user.getName()));
                            user.sendMessage(CommandUtils.getCommandMessage("mute.you-unmuted-player", user2.getName()));
                        }
                    } else {
                        user.sendMessage(CommandUtils.getCommandMessage("mute.errors.you-cant-mute-yourself"));
                    }
                    // endregion
                }

            } catch (Exception e) {
                user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
                return true;
            } catch (Error e) {
                user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
                return true;
            }
        }
        else {
            try {
                if(cmd.getName().equals("chat")) {
                    // region error subcommands
                    if(args.length == 0) {
                        System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        return true;
                    }
                    // endregion
                    switch (arg0) {
                        case "clear":
                            // region chat clear
                            for(int i=0; i<100; i++) {
                                Bukkit.broadcastMessage(" ");
                            }
                            String message = ConfigUtils.getConfig().getString("commands.chat.clear.broadcast-message");
                            if(message != null) {
                                // The console has no rank, so its prefix placeholder is replaced
                                // with an empty string, and both name placeholders get the console
                                // name.
                                message = message.replaceAll("%chatClearedBy_name%", CommandUtils.getConsoleName());
                                message = message.replaceAll("%chatClearedBy_nickname%", CommandUtils.getConsoleName());
                                message = message.replaceAll("%chatClearedBy_rankprefix%", "");
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("chat.clear.you-cleared-the-chat")));
                            // endregion
                            break;
                        default:
                            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                            return true;
                    }
                }
                else if(cmd.getName().equals("mute")) {
                    // region mute
                    if(args.length == 0) {
                        System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        return true;
                    }
                    User user2 = new User(arg0);
                    // The console path has no self-mute check, so any online player is toggled.
                    if(!user2.isOffline()) {
                        boolean isMuted = ConfigUtils.getDataConfig().getBoolean("players." + arg0.toLowerCase() + ".isMuted");
                        if(!isMuted) {
                            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", true);
                            ConfigUtils.saveDataConfig();
                            user2.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-muted", CommandUtils.getConsoleName()));
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-muted-player", user2.getName())));
                        } else {
                            ConfigUtils.getDataConfig().set("players." + arg0.toLowerCase() + ".isMuted", false);
                            ConfigUtils.saveDataConfig();
                            user2.sendMessage(CommandUtils.getCommandMessage("mute.you-have-been-unmuted", CommandUtils.getConsoleName()));
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.you-unmuted-player", user2.getName())));
                        }
                    } else {
                        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("mute.errors.player-is-offline", user2.getName())));
                    }
                    // endregion
                }
                else {
                    // Any other command name routed here from the console gets the no-console
                    // message with the rebuilt command line, for example "/chat x".
                    String fullCommand = "/" + cmdExact;
                    for(int i=0; i<args.length; i++) {
                        fullCommand += " " + args[i];
                    }
                    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("no-available-for-console", fullCommand)));
                }

            } catch (Exception e) {
                // Colour codes are stripped from the error message before it is printed to
                // standard output.
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
                return true;
            } catch (Error e) {
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
                return true;
            }
        }
        return true;
    }

}
