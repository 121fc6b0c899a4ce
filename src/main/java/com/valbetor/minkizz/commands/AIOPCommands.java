/*
 * Handles the plugin's admin command. Players can print the plugin version, reload the
 * configuration and the plugin itself, and create, delete or edit entries under "commands.<name>"
 * in the commands config, which is saved after each change. Raw arguments are copied into fixed
 * slots with empty defaults. Aliases in the first two are then normalised into temporary copies
 * that drive dispatch, while the raw copies go to the help lookup in CommandUtils.getSubcommands.
 * Incomplete or unknown input falls back to that help listing, and any Exception or Error on the
 * player path becomes the generic error message. Console senders only get a log line.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Bukkit executor for the "aiop" command, usable only by players; any other sender gets the
 * "no-available-for-console" message. Every path returns true, as each one answers the sender
 * itself.
 */
public class AIOPCommands implements CommandExecutor {

    /**
     * The label in msg is the alias the sender typed, so cmdExact is what the help lookup and the
     * console message report, not cmd.getName().
     */
    public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
        // region arguments
        String cmdExact = msg;
        // Missing slots stay "" instead of null, so the later equals calls and string switches
        // never throw on short input; for example, "/aiop version" leaves arg1 to arg4 as "".
        String arg0 = "", arg1 = "", arg2 = "", arg3 = "", arg4 = "";
        // If the label contains a space, only the part before it is kept; for example, "aiop x"
        // becomes "aiop".
        if(cmdExact.contains(" ")) cmdExact = cmdExact.substring(0, cmdExact.indexOf(" "));
        if(args.length > 0) arg0  = args[0 ];
        if(args.length > 1) arg1  = args[1 ];
        if(args.length > 2) arg2  = args[2 ];
        if(args.length > 3) arg3  = args[3 ];
        if(args.length > 4) arg4  = args[4 ];
        // endregion
        // region tmp arguments
        String tmp_arg0 = arg0, tmp_arg1 = arg1;
        // endregion
        if(sender instanceof Player) {
            // Every reply on the player path goes through this User, which is looked up by the
            // player's name.
            User user = new User(((Player) sender).getName());
            try {
                // Only the "aiop" command is handled here; any other command name routed to this
                // executor falls through with no reply.
                if(cmd.getName().equals("aiop")) {
                    // region error subcommands
                    if(args.length == 0) {
                        // With no subcommand the player gets the subcommand list.
                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        return true;
                    }
                    // endregion
                    // region fixargs
                    if(tmp_arg0.equals("cmd")) tmp_arg0 = "command";
                    switch(tmp_arg1) {
                        case "add": tmp_arg1 = "create"; break;
                        case "new": tmp_arg1 = "create"; break;
                        case "del": tmp_arg1 = "delete"; break;
                        case "set": tmp_arg1 = "modify"; break;
                    }
                    // endregion
                    switch (tmp_arg0) {
                        // §9§l are Minecraft colour codes for blue and bold, applied to the
                        // version string from the plugin description.
                        case "version":
                            user.sendMessage("[--------------------]");
                            user.sendMessage("Version: §9§l" + AIOP.instance.getDescription().getVersion());
                            user.sendMessage("[--------------------]");
                            break;
                        case "reload":
                            // region reload
                            user.sendMessage(CommandUtils.getCommandMessage("aiop.reload.reloading"));
                            // Order matters here. The default config is written if it is missing,
                            // then it and the data, messages, commands, bans and kits files are
                            // re-read from disk. The plugin is then cycled with disable then enable,
                            // so the "reloaded" message is sent only after the enable call returns.
                            AIOP.instance.saveDefaultConfig();
                            AIOP.instance.reloadConfig();
                            AIOP.instance.createCustomConfig();
                            AIOP.instance.getPluginLoader().disablePlugin(AIOP.instance);
                            AIOP.instance.getPluginLoader().enablePlugin(AIOP.instance);
                            user.sendMessage(CommandUtils.getCommandMessage("aiop.reload.reloaded"));
                            // endregion
                            break;
                        case "command":
                            // region command create delete modify
                            if(args.length == 1) {
                                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                return true;
                            }
                            switch (tmp_arg1) {
                                case "create":
                                    // aiop command create <cmd>
                                    if(args.length == 2) {
                                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                        return true;
                                    }
                                    // Command names are always lowercased, so "Home" and "home"
                                    // resolve to the same section "commands.home".
                                    ConfigurationSection command = ConfigUtils.getCommandsConfig().getConfigurationSection("commands."+arg2.toLowerCase());
                                    if(command != null) {
                                        user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-already-exists", arg2));
                                        return true;
                                    }
                                    // Setting isEnabled is what brings the section into existence,
                                    // so later lookups for this name find it; the file is written
                                    // at once.
                                    ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".isEnabled", true);
                                    ConfigUtils.saveCommandsConfig();
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.create.you-created-command", arg2.toLowerCase()));
                                    break;
                                case "delete":
                                    // aiop command delete <cmd>
                                    if(args.length == 2) {
                                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                        return true;
                                    }
                                    ConfigurationSection command2 = ConfigUtils.getCommandsConfig().getConfigurationSection("commands."+arg2.toLowerCase());
                                    if(command2 == null) {
                                        user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2));
                                        return true;
                                    }
                                    // Setting the section path to null removes the whole entry
                                    // with every setting stored under it.
                                    ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase(), null);
                                    ConfigUtils.saveCommandsConfig();
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.delete.you-deleted-command", arg2.toLowerCase()));
                                    break;
                                case "modify":
                                    // aiop command modify <cmd> <setting> <arg1>+
                                    if(args.length < 5) {
                                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                        return true;
                                    }
                                    ConfigurationSection command3 = ConfigUtils.getCommandsConfig().getConfigurationSection("commands."+arg2.toLowerCase());
                                    if(command3 == null) {
                                        user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2.toLowerCase()));
                                        return true;
                                    }
                                    String value = "";
                                    // The words from args[4] onward are joined with single spaces,
                                    // and the trailing space is cut off; for example, "Hello" and
                                    // "world" become "Hello world". Because there are at least
                                    // five arguments, the value is never empty, so the substring
                                    // cannot fail.
                                    for(int i=4; i<args.length; i++) {
                                        value += args[i]+ " ";
                                    }
                                    value = value.substring(0, value.length()-1);
                                    // The setting name in arg3 is matched case-sensitively, unlike
                                    // the command name.
                                    switch (arg3) {
                                        case "teleportToWorld":
                                            World world = Bukkit.getWorld(arg4);
                                            // The literal tokens %arg1%, %arg2% and %arg3% are
                                            // accepted even though no loaded world has that name;
                                            // any other unknown world name is refused.
                                            if(world == null && !arg4.equals("%arg1%") && !arg4.equals("%arg2%") && !arg4.equals("%arg3%")) {
                                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.errors.world-does-not-exist", args[4]));
                                                return true;
                                            }
                                            // Only the first value word is stored as the world
                                            // name.
                                            ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".teleportToWorld", args[4]);
                                            ConfigUtils.saveCommandsConfig();
                                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.you-set-world-to-teleport", arg2.toLowerCase(), value));
                                            break;
                                        case "broadcastMessage":
                                            // The '&' codes are translated before storing, so the
                                            // config holds the section-sign form; for example,
                                            // "&aHi" is saved as "§aHi".
                                            value = ChatColor.translateAlternateColorCodes('&', value);
                                            ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".broadcastMessage", value);
                                            ConfigUtils.saveCommandsConfig();
                                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.broadcastMessage.you-set-command-broadcastMessage", arg2.toLowerCase(), value));
                                            break;
                                        case "message":
                                            value = ChatColor.translateAlternateColorCodes('&', value);
                                            ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".message", value);
                                            ConfigUtils.saveCommandsConfig();
                                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.message.you-set-command-message", arg2.toLowerCase(), value));
                                            break;
                                        case "isEnabled":
                                            // Only the exact lowercase words "true" and "false"
                                            // are accepted; "True" or "yes" get the boolean-only
                                            // message.
                                            if(value.equals("true")) {
                                                ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".isEnabled", true);
                                                ConfigUtils.saveCommandsConfig();
                                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-enabled-command", arg2.toLowerCase()));
                                                break;
                                            }
                                            else if(value.equals("false")) {
                                                ConfigUtils.getCommandsConfig().set("commands."+arg2.toLowerCase()+".isEnabled", false);
                                                ConfigUtils.saveCommandsConfig();
                                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-disabled-command", arg2.toLowerCase()));
                                                break;
                                            }
                                            else {
                                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-can-only-set-boolean"));
                                                break;
                                            }
                                        // An unknown setting name shows the help listing.
                                        default:
                                            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                            return true;
                                    }

                                    break;
                                // An action that is still unknown after alias mapping shows the
                                // help listing.
                                default:
                                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                    return true;
                            }
                            // endregion
                            break;
                        // An unknown first word shows the help listing.
                        default: user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1)); return true;
                    }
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
            // The full typed command is rebuilt for the console message; for example, label "aiop"
            // with args "reload" gives "/aiop reload". Colour codes are stripped before printing
            // to standard output.
            String fullCommand = "/" + cmdExact;
            for(int i=0; i<args.length; i++) {
                fullCommand += " " + args[i];
            }
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("no-available-for-console", fullCommand)));
        }
        return true;
    }

}
