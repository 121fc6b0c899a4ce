/*
 * Implements the /aiop admin command, which manages player-defined commands stored under the
 * "commands" section of the commands config, reloads the plugin's configuration and reports its
 * version. The constructor hands the base class the name "aiop" and a tab completer that fills
 * each argument position from fixed keywords, existing command keys or loaded world names.
 * userExecute and consoleExecute parse the same argument shape, resolve the same aliases and make
 * the same config writes. They differ only in replying to the User or printing colour-stripped
 * text to standard output. Each change to a stored command is written through
 * ConfigUtils.getCommandsConfig() and saved at once with ConfigUtils.saveCommandsConfig().
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Handles the shape "aiop <command|cmd|reload|version> <create|delete|modify or alias> <name>
 * <setting> <value...>", with the base Command class supplying the split arguments to the two
 * execute methods.
 */
public class AIOPCommand extends Command {

    public AIOPCommand() {
        // The completer decides only by how many words are present and by the earlier words. The
        // word being typed is not used to narrow the list, so every candidate for that position is
        // returned.
        super("aiop", new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String msg, String[] args) {
                List<String> tabCompletions = new ArrayList<String>();
                // Only the command name "aiop" yields suggestions; for any other name the list
                // stays empty and an empty sorted list is returned.
                switch (cmd.getName()) {
                    case "aiop":
                        // args.length is the position being completed. For example, "/aiop cmd set
                        // spawn " has four entries, the last being empty, so case 4 offers the
                        // setting names.
                        switch (args.length) {
                            case 1:
                                // Only the full word "command" is offered here, but the later
                                // positions and both execute methods also accept the alias "cmd".
                                tabCompletions.add("reload");
                                tabCompletions.add("version");
                                tabCompletions.add("command");
                                break;

                            case 2:
                                switch (args[0]) {
                                    case "command":
                                    case "cmd":
                                        tabCompletions.add("delete");
                                        tabCompletions.add("create");
                                        tabCompletions.add("modify");
                                        break;
                                }
                                break;
                            case 3:
                                switch (args[0]) {
                                    case "command":
                                    case "cmd":
                                        switch (args[1]) {
                                            case "delete":
                                            case "del":
                                                // getKeys(false) returns only the direct children of
                                                // "commands", which are the stored command names,
                                                // not their individual settings.
                                                ConfigurationSection configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands");
                                                for (String command : configurationSection.getKeys(false)) {
                                                    tabCompletions.add(command);
                                                }
                                                break;
                                            case "create":
                                            case "add":
                                            case "new":
                                                // No stored name can be offered for a command that
                                                // does not exist yet, so a single hint word stands
                                                // in the list instead.
                                                tabCompletions.add("value");
                                                break;

                                            case "modify":
                                            case "set":
                                                // Reuses the variable declared in the delete case;
                                                // both cases share the scope of the enclosing switch
                                                // block.
                                                configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands");
                                                for (String command : configurationSection.getKeys(false)) {
                                                    tabCompletions.add(command);
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;

                            case 4:
                                switch (args[0]) {
                                    case "command":
                                    case "cmd":
                                        switch (args[1]) {
                                            case "modify":
                                            case "set":
                                                // These names must match the case labels of the
                                                // switch on arg3 in the execute methods exactly,
                                                // including their capitals.
                                                tabCompletions.add("message");
                                                tabCompletions.add("broadcastMessage");
                                                tabCompletions.add("isEnabled");
                                                tabCompletions.add("teleportToWorld");
                                                break;
                                        }
                                        break;
                                }
                                break;

                            case 5:
                                switch (args[0]) {
                                    case "command":
                                    case "cmd":
                                        switch (args[1]) {
                                            case "modify":
                                            case "set":
                                                // args[3] holds the setting chosen at the previous
                                                // position, and it decides which values are
                                                // suggested for the fifth word.
                                                switch (args[3]) {
                                                    case "isEnabled":
                                                        tabCompletions.add("true");
                                                        tabCompletions.add("false");
                                                        break;

                                                    case "teleportToWorld":
                                                        // Only currently loaded worlds are listed; the
                                                        // %arg1% to %arg3% placeholders accepted by the
                                                        // execute methods are not suggested.
                                                        for (World world : Bukkit.getWorlds()) {
                                                            tabCompletions.add(world.getName());
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // Sorting makes the order alphabetical, regardless of insertion order or the order
                // of keys in the config file.
                Collections.sort(tabCompletions);
                return tabCompletions;
            }
        });
    }

    /**
     * Runs the command for an in-game user and answers through user.sendMessage. Aliases are
     * normalised first, then each level checks that enough words exist before touching the config,
     * and any missing or unknown word sends the help list instead.
     */
    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Aliases are resolved into copies; the original arguments are still used for the help output
        String subcommand = arg0;
        String action = arg1;

        // if they did /aiop
        if (args.length == 0) {
            // With no arguments the help list from CommandUtils.getSubcommands is sent. It is
            // passed directly, while the console path flattens it with ChatUtils.convertList
            // first.
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        // if they did /aiop cmd
        if (subcommand.equals("cmd")) subcommand = "command";

        // Maps each alias to its canonical action. A word that is neither an alias nor a known
        // action stays unchanged and later falls to the help default.
        switch (action) {
            case "add":
                action = "create";
                break;
            case "del":
                action = "delete";
                break;
            case "new":
                action = "create";
                break;
            case "set":
                action = "modify";
                break;
        }

        switch (subcommand) {
            case "command":

                // They did /aiop command
                if (args.length == 1) {
                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                    return; // Might as well return now..
                }

                switch (action) {
                    case "create":

                        // They did /aiop command create
                        if (args.length == 2) {
                            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                            return;
                        }

                        // Check if that command already exists
                        ConfigurationSection configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection != null) {
                            // The error repeats the name as typed, while the success message below
                            // uses the lowercased key.
                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-already-exists", arg2));
                            return;
                        }

                        // Setup the command
                        ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", true);
                        // Saved at once, so the file on disk matches memory even if the server
                        // stops before the next save.
                        ConfigUtils.saveCommandsConfig();

                        // Notify user
                        user.sendMessage(CommandUtils.getCommandMessage("aiop.command.create.you-created-command", arg2.toLowerCase()));

                        break;

                    case "delete":

                        // They did /aiop command delete
                        if (args.length == 2) {
                            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                            return;
                        }

                        // Check if that command exists
                        configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection == null) {
                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2));
                            return;
                        }

                        // Remove the command
                        ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase(), null);
                        ConfigUtils.saveCommandsConfig();

                        // Notify user
                        user.sendMessage(CommandUtils.getCommandMessage("aiop.command.delete.you-deleted-command", arg2.toLowerCase()));

                        break;

                    case "modify":

                        // They did /aiop command modify
                        if (args.length < 5) {
                            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                            return;
                        }

                        // Check if that command exists
                        configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection == null) {
                            user.sendMessage(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2.toLowerCase()));
                            return;
                        }

                        // Joins every word from the fifth on with spaces.
                        // ["command","modify","spawn","message","&aHi","all"] gives "&aHi all "
                        // before the trim.
                        String value = "";
                        for (int i = 4; i < args.length; i++) value += args[i] + " ";
                        // Removes the single trailing space. Because args.length is at least 5,
                        // the string has at least one character, so the substring end is never
                        // negative.
                        value = value.substring(0, value.length() - 1);

                        // Modify the setting
                        switch (arg3) {
                            case "message":
                                // Converts &-codes to section-sign colour codes before storing, so
                                // the config holds the ready-to-display text; "&aHi" is stored as
                                // "§aHi".
                                value = ChatColor.translateAlternateColorCodes('&', value);
                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".message", value);
                                ConfigUtils.saveCommandsConfig();
                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.message.you-set-command-message", arg2.toLowerCase(), value));
                                break;

                            case "broadcastMessage":
                                value = ChatColor.translateAlternateColorCodes('&', value);
                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".broadcastMessage", value);
                                ConfigUtils.saveCommandsConfig();
                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.broadcastMessage.you-set-command-broadcastMessage", arg2.toLowerCase(), value));
                                break;

                            case "isEnabled":
                                // Only the exact lowercase words "true" and "false" are accepted.
                                // "True" or "true now" (a multi-word value) reaches the error
                                // branch without saving.
                                if (value.equals("true")) {
                                    ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", true);
                                    ConfigUtils.saveCommandsConfig();
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-enabled-command", arg2.toLowerCase()));
                                } else if (value.equals("false")) {
                                    ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", false);
                                    ConfigUtils.saveCommandsConfig();
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-disabled-command", arg2.toLowerCase()));
                                } else {
                                    // Nothing is written or saved when the value is not one of the
                                    // two booleans.
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-can-only-set-boolean"));
                                }
                                break;

                            case "teleportToWorld":

                                // Only the first value word is used as the world name; any words
                                // after it are ignored for the lookup.
                                World world = Bukkit.getWorld(arg4);


                                // The placeholders %arg1%, %arg2% and %arg3% are let through even
                                // though no world has that name, so they are stored as typed. Any
                                // other unknown world name stops here without changing the config.
                                if (world == null && !arg4.equals("%arg1%") && !arg4.equals("%arg2%") && !arg4.equals("%arg3%")) {
                                    user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.errors.world-does-not-exist", args[4]));
                                    return;
                                }

                                // Stores the world word exactly as typed, not lowercased, because
                                // Bukkit.getWorld matched it with that spelling.
                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".teleportToWorld", args[4]);
                                ConfigUtils.saveCommandsConfig();
                                // The confirmation shows the full joined value, whereas only the
                                // first word was stored.
                                user.sendMessage(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.you-set-world-to-teleport", arg2.toLowerCase(), value));
                                break;

                            default:
                                // An unrecognised setting name leaves the config untouched and
                                // shows help.
                                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                                break;
                        }

                        break;

                    default:
                        // Reached by an action that is not create, delete or modify after alias
                        // mapping.
                        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                        break;

                }

                break;

            case "reload":
                user.sendMessage(CommandUtils.getCommandMessage("aiop.reload.reloading"));
                // saveDefaultConfig writes the bundled config.yml only when the file is missing,
                // so a deleted config is restored before reloading and an edited one is kept.
                AIOP.instance.saveDefaultConfig();
                // The main config and the data, messages, commands, bans and kits files are re-read
                // from disk, then the permissions are initialised from the data read.
                AIOP.instance.reloadConfig();
                AIOP.instance.createCustomConfig();
                PermissionUtils.initPermissions();
                // This reply is sent only after all the reload steps above return; an exception in
                // any of them would stop it.
                user.sendMessage(CommandUtils.getCommandMessage("aiop.reload.reloaded"));
                break;

            case "version":
                user.sendMessage("[--------------------]");
                // Reads the version from the plugin description. §9§l makes the number blue and
                // bold in the chat client.
                user.sendMessage("Version: " + "§9§l" + AIOP.instance.getDescription().getVersion());
                user.sendMessage("[--------------------]");
                break;

            default:
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                break;
        }

    }

    /**
     * Console counterpart of userExecute with the same checks, aliases and config writes in the
     * same order. Every reply goes through ChatColor.stripColor and System.out, so colour codes
     * from messages and stored values do not reach the console text.
     */
    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Aliases are resolved into copies; the original arguments are still used for the help output
        String subcommand = arg0;
        String action = arg1;

        // if they did /aiop
        if (args.length == 0) {
            // ChatUtils.convertList turns the help list into one string so that stripColor can
            // process it and println can print it.
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        // if they did /aiop cmd
        if (subcommand.equals("cmd")) subcommand = "command";

        switch (action) {
            case "add":
                action = "create";
                break;
            case "del":
                action = "delete";
                break;
            case "new":
                action = "create";
                break;
            case "set":
                action = "modify";
                break;
        }

        switch (subcommand) {
            case "command":

                // They did /aiop command
                if (args.length == 1) {
                    System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                    return; // Might as well return now..
                }

                switch (action) {
                    case "create":

                        // They did /aiop command create
                        if (args.length == 2) {
                            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                            return;
                        }

                        // Check if that command already exists
                        ConfigurationSection configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection != null) {
                            // As in the user path, the error shows the name as typed and the
                            // success line shows the lowercased key.
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.errors.this-command-already-exists", arg2)));
                            return;
                        }

                        // Setup the command
                        ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", true);
                        ConfigUtils.saveCommandsConfig();

                        // Notify user
                        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.create.you-created-command", arg2.toLowerCase())));

                        break;

                    case "delete":

                        // They did /aiop command delete
                        if (args.length == 2) {
                            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                            return;
                        }

                        // Check if that command exists
                        configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection == null) {
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2)));
                            return;
                        }

                        // Remove the command
                        ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase(), null);
                        ConfigUtils.saveCommandsConfig();

                        // Notify user
                        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.delete.you-deleted-command", arg2.toLowerCase())));

                        break;

                    case "modify":

                        // They did /aiop command modify
                        if (args.length < 5) {
                            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                            return;
                        }

                        // Check if that command exists
                        configurationSection = ConfigUtils.getCommandsConfig().getConfigurationSection("commands." + arg2.toLowerCase());
                        if (configurationSection == null) {
                            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.errors.this-command-does-not-exist", arg2.toLowerCase())));
                            return;
                        }

                        String value = "";
                        for (int i = 4; i < args.length; i++) value += args[i] + " ";
                        // Safe for the same reason as in userExecute: the length check above
                        // guarantees at least one value word, so at least one character precedes
                        // the trailing space.
                        value = value.substring(0, value.length() - 1);

                        // Modify the setting
                        switch (arg3) {
                            case "message":
                                value = ChatColor.translateAlternateColorCodes('&', value);
                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".message", value);
                                ConfigUtils.saveCommandsConfig();
                                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.message.you-set-command-message", arg2.toLowerCase(), value)));
                                break;

                            case "broadcastMessage":
                                value = ChatColor.translateAlternateColorCodes('&', value);
                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".broadcastMessage", value);
                                ConfigUtils.saveCommandsConfig();
                                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.broadcastMessage.you-set-command-broadcastMessage", arg2.toLowerCase(), value)));
                                break;

                            case "isEnabled":
                                if (value.equals("true")) {
                                    ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", true);
                                    ConfigUtils.saveCommandsConfig();
                                    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-enabled-command", arg2.toLowerCase())));
                                } else if (value.equals("false")) {
                                    ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".isEnabled", false);
                                    ConfigUtils.saveCommandsConfig();
                                    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-disabled-command", arg2.toLowerCase())));
                                } else {
                                    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.isEnabled.you-can-only-set-boolean")));
                                }
                                break;

                            case "teleportToWorld":
                                World world = Bukkit.getWorld(arg4);
                                // Same rule as in userExecute: loaded world names and the three
                                // placeholders pass, and anything else is rejected with args[4]
                                // shown as typed.
                                if (world == null && !arg4.equals("%arg1%") && !arg4.equals("%arg2%") && !arg4.equals("%arg3%")) {
                                    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.errors.world-does-not-exist", args[4])));
                                    return;
                                }

                                ConfigUtils.getCommandsConfig().set("commands." + arg2.toLowerCase() + ".teleportToWorld", args[4]);
                                ConfigUtils.saveCommandsConfig();
                                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.command.modify.teleportToWorld.you-set-world-to-teleport", arg2.toLowerCase(), value)));
                                break;

                            default:
                                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                                break;
                        }

                        break;

                    default:
                        System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                        break;

                }

                break;

            case "reload":
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.reload.reloading")));
                // Same reload order as the user path: write the default config if it is missing,
                // re-read it, reload the custom files, and then rebuild the permissions.
                AIOP.instance.saveDefaultConfig();
                AIOP.instance.reloadConfig();
                AIOP.instance.createCustomConfig();
                PermissionUtils.initPermissions();
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("aiop.reload.reloaded")));
                break;

            case "version":
                System.out.println(ChatColor.stripColor("[--------------------]"));
                // stripColor removes the §9§l prefix, so the console shows the plain version text.
                System.out.println(ChatColor.stripColor("Version: " + "§9§l" + AIOP.instance.getDescription().getVersion()));
                System.out.println(ChatColor.stripColor("[--------------------]"));
                break;

            default:
                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                break;
        }
    }
}
