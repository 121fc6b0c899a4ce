/*
 * Manages ranks kept in the data config under "ranks.<lowercase name>": giving a player a rank,
 * setting a rank's chat prefix, creating and deleting ranks, and adding or removing permission
 * nodes on a rank. The first word picks the action, and some actions have aliases such as "new",
 * "del" and "perm". A tab completer suggests words by position and reads rank names from the same
 * config section. The console path repeats the player path step by step. It prints color-stripped
 * text to standard out instead of sending chat messages, and it has no sender to compare with the
 * target.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.PermissionUtils;
import com.valbetor.minkizz.utils.RankManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class RankCommand extends Command {

    public RankCommand() {
        // Suggestions depend on how many words have been typed, and args includes the word being
        // completed, so a length of 1 means the first word.
        super("rank", new TabCompleter() {
            public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String msg,
                                              String[] args) {

                List<String> tabCompletions = new ArrayList<String>();

                switch (cmd.getName()) {
                    case "rank":
                        switch (args.length) {
                            case 1:
                                tabCompletions.add("set");
                                tabCompletions.add("prefix");
                                tabCompletions.add("create");
                                tabCompletions.add("delete");
                                tabCompletions.add("permission");
                                break;
                            case 2:
                                String subcommand = args[0];

                                // Aliases are folded into canonical names so that one switch
                                // covers both; for example "perms" is treated as "permission" and
                                // "new" as "create".
                                if (subcommand.equals("perm") || subcommand.equals("perms")) subcommand = "permission";
                                if (subcommand.equals("add") || subcommand.equals("new")) subcommand = "create";

                                switch (subcommand) {
                                    case "set":
                                        // The word after "set" is a player, so the names of all
                                        // online players are offered.
                                        if (!Bukkit.getOnlinePlayers().isEmpty()) {
                                            for (Player p : Bukkit.getOnlinePlayers())
                                                tabCompletions.add(p.getName());
                                        }
                                        break;
                                    case "prefix":
                                        ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
                                        // Returning null rather than an empty list makes Bukkit
                                        // fall back to its default completion, which offers online
                                        // player names.
                                        if (configurationSection == null) return null;

                                        for (String rank : configurationSection.getKeys(false))
                                            tabCompletions.add(rank);
                                        break;
                                    case "delete":
                                        configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
                                        if (configurationSection == null) return null;

                                        for (String rank : configurationSection.getKeys(false))
                                            tabCompletions.add(rank);
                                        break;
                                    case "create":
                                        // A new rank takes a free-form name, so only the literal
                                        // placeholder "value" is offered.
                                        tabCompletions.add("value");
                                        break;
                                    case "permission":
                                        tabCompletions.add("add");
                                        tabCompletions.add("remove");
                                        break;
                                }
                                break;
                            case 3:
                                // Third-word suggestions are a rank name after "set <player>", the
                                // placeholder "value" for a prefix, and a rank name after
                                // "permission add" or "permission remove".
                                subcommand = args[0];
                                String secondArg = args[1];

                                if (subcommand.equals("perm") || subcommand.equals("perms")) subcommand = "permission";
                                if (subcommand.equals("new")) subcommand = "add";
                                if (subcommand.equals("delete") || subcommand.equals("del")) subcommand = "remove";

                                switch (subcommand) {
                                    case "set":
                                        ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
                                        if (configurationSection == null) return null;

                                        for (String rank : configurationSection.getKeys(false))
                                            tabCompletions.add(rank);
                                        break;

                                    case "prefix":
                                        tabCompletions.add("value");
                                        break;

                                    case "permission":
                                        // Any other permission action gets the empty list.
                                        if (!secondArg.equals("add") && !secondArg.equals("remove")) return tabCompletions;
                                        configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
                                        if (configurationSection == null) return null;

                                        for (String rank : configurationSection.getKeys(false))
                                            tabCompletions.add(rank);
                                        break;
                                }
                                break;
                            case 4:
                                subcommand = args[0];
                                secondArg = args[1];

                                // Only the permission subcommand has fourth-word suggestions, and
                                // args[2] is read as the rank whose current nodes are looked up.
                                if (!subcommand.equals("permission") && !subcommand.equals("perm") && !subcommand.equals("perms"))
                                    return tabCompletions;

                                // For add, the plugin's known permissions are offered except those
                                // the rank already has; for remove, only the rank's current nodes
                                // are offered. With plugin nodes a, b and c and a rank that holds
                                // b, add offers a and c and remove offers b.
                                if (secondArg.equals("add") || secondArg.equals("new")) {
                                    List<String> permissions = PermissionUtils.getPluginPermissions();
                                    List<String> permGroup = PermissionUtils.getPermissions(args[2]);
                                    if (permissions != null)
                                        for (String perm : permissions)
                                            if (!permGroup.contains(perm))
                                                tabCompletions.add(perm);
                                } else if (secondArg.equals("remove") || secondArg.equals("delete") || secondArg.equals("del")) {
                                    List<String> permissions = PermissionUtils.getPermissions(args[2]);
                                    if (permissions != null)
                                        for (String perm : permissions)
                                            tabCompletions.add(perm);
                                }
                                break;
                        }
                        break;

                    default:
                        break;
                }
                // Sorting gives an alphabetical list whatever the order of config keys or online
                // players.
                Collections.sort(tabCompletions);
                return tabCompletions;
            }
        });
    }

    /**
     * Each branch checks args.length before it reads later words, and sends the usage list from
     * CommandUtils.getSubcommands when too few words are given. Each branch ends in a return, so
     * only one action runs per call.
     */
    @Override
    public void userExecute(User user, String cmdExact, String msg,
                            String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (arg0.equals("set")) {
            // "set" needs three words: the subcommand, the player name and the rank name.
            if (args.length < 3) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }

            // Rank names are matched in lower case against the keys of the ranks section, so
            // "/rank set Steve VIP" matches a rank stored as "vip". If the section is missing, no
            // rank exists at all.
            ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");

            if (configurationSection == null) {
                user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", arg2.toLowerCase()));
                return;
            }

            if (!configurationSection.getKeys(false).contains(arg2.toLowerCase())) {
                user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", arg2));
                return;
            }

            // The target is found by the typed name, and setRank runs whether or not that player
            // is online; only the notice below depends on that.
            User userToSet = new User(arg1);
            userToSet.setRank(arg2.toLowerCase());

            // When players set their own rank, this confirmation is skipped and they get only the
            // rank-set notice below.
            if (!user.equals(userToSet))
                user.sendMessage(CommandUtils.getCommandMessage("rank.set.you-set-player-rank", userToSet.getName(), arg2));

            if (userToSet.isOnline()) {
                userToSet.sendMessage(CommandUtils.getCommandMessage("rank.set.rank-set", arg2));
            }
            return;
        }

        if (arg0.equals("prefix")) {
            if (args.length < 3) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }

            // The rank is the second word and everything after it is the prefix; for example
            // "/rank prefix vip &6[VIP] Gold" gives the prefix "&6[VIP] Gold".
            String rankName = arg1;
            String prefix = "";

            for (int i = 2; i < args.length; i++) {
                prefix += args[i];
                prefix += " ";
            }

            // Removes the trailing space, then turns & codes into section-sign color codes, so the
            // prefix is stored already colored.
            prefix = prefix.substring(0, prefix.length() - 1);
            prefix = ChatColor.translateAlternateColorCodes('&', prefix);

            // The rank key is lowercased to match the way create stores names.
            RankManager.setRankPrefix(rankName.toLowerCase(), prefix);

            user.sendMessage(CommandUtils.getCommandMessage("rank.prefix.prefix-set", rankName, prefix));
            return;
        }

        // Creating a rank needs only its name. If a section already exists under the lowercased
        // name, that is reported and nothing is overwritten.
        if (arg0.equals("create") || arg0.equals("new") || arg0.equals("add")) {
            if (args.length < 2) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }

            String rankName = arg1;

            if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rankName.toLowerCase()) != null) {
                user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-already-exists", rankName));
                return;
            }

            // Writing the isEnabled flag is what creates the "ranks.<name>" section, so later
            // existence checks and tab completion see the rank; saveDataConfig then writes it to
            // disk.
            ConfigUtils.getDataConfig().set("ranks." + rankName.toLowerCase() + ".isEnabled", true);
            ConfigUtils.saveDataConfig();

            user.sendMessage(CommandUtils.getCommandMessage("rank.create.created-rank", rankName));
            return;
        }

        if (arg0.equals("delete") || arg0.equals("del")) {
            if (args.length < 2) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }

            String rankName = arg1;

            if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rankName.toLowerCase()) == null) {
                user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rankName));
                return;
            }

            // Setting the path to null removes the rank's whole section and everything under it,
            // and the change is then saved.
            ConfigUtils.getDataConfig().set("ranks." + rankName.toLowerCase(), null);
            ConfigUtils.saveDataConfig();

            user.sendMessage(CommandUtils.getCommandMessage("rank.delete.deleted-rank", rankName));
            return;
        }

        if (arg0.equals("permission") || arg0.equals("perm") || arg0.equals("perms")) {
            // Permission changes need four words, for example "/rank perm add vip some.node". The
            // node is read from args[3], and the rank name is lowercased before it is passed to
            // PermissionUtils.
            if (arg1.equals("add") || arg1.equals("new")) {
                if (args.length < 4) {
                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                    return;
                }

                String group = arg2;
                String permission = args[3];

                PermissionUtils.addPermissionToGroup(group.toLowerCase(), permission);
                user.sendMessage(CommandUtils.getCommandMessage("rank.permission.add.you-added-permission-to-rank", permission, group));
                return;
            }

            // "delete" and "del" are accepted here as aliases for remove.
            if (arg1.equals("remove") || arg1.equals("delete") || arg1.equals("del")) {
                if (args.length < 4) {
                    user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                    return;
                }

                String group = arg2;
                String permission = args[3];

                PermissionUtils.removePermissionToGroup(group.toLowerCase(), permission);
                user.sendMessage(CommandUtils.getCommandMessage("rank.permission.remove.you-removed-permission-to-rank", permission, group));
                return;
            }

            // A permission action other than add or remove gets the usage list.
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        // Any first word not matched above falls through to the usage list.
        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
    }

    /**
     * Follows the same dispatch as userExecute, but every reply is printed to standard out with
     * color codes stripped. Usage lists go through ChatUtils.convertList first so that they can be
     * stripped and printed as one string.
     */
    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args,
                               String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (arg0.equals("set")) {
            if (args.length < 3) {
                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                return;
            }

            ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");

            if (configurationSection == null) {
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", arg2)));
                return;
            }

            // As on the player path, the rank is matched in lower case against the existing rank
            // keys.
            if (!configurationSection.getKeys(false).contains(arg2.toLowerCase())) {
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", arg2)));
                return;
            }

            // setRank stores the rank and re-applies an online target's permissions; an offline
            // target has no player to apply them to.
            User userToSet = new User(arg1);
            userToSet.setRank(arg2.toLowerCase());

            // The confirmation is always printed, because the console is never the player whose
            // rank changed.
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.set.you-set-player-rank", userToSet.getName(), arg2)));

            if (userToSet.isOnline()) {
                userToSet.sendMessage(CommandUtils.getCommandMessage("rank.set.rank-set", arg2));
            }
            return;
        }

        if (arg0.equals("prefix")) {
            if (args.length < 3) {
                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                return;
            }

            String rankName = arg1;
            String prefix = "";

            for (int i = 2; i < args.length; i++) {
                prefix += args[i];
                prefix += " ";
            }

            // Uses the same join, trim and color translation as the player path.
            prefix = prefix.substring(0, prefix.length() - 1);
            prefix = ChatColor.translateAlternateColorCodes('&', prefix);

            RankManager.setRankPrefix(rankName.toLowerCase(), prefix);

            // Unlike the player path, the rank name in the printed message is lowercased.
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.prefix.prefix-set", rankName.toLowerCase(), prefix)));
            return;
        }

        if (arg0.equals("create") || arg0.equals("new") || arg0.equals("add")) {
            if (args.length < 2) {
                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                return;
            }

            String rankName = arg1;

            if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rankName.toLowerCase()) != null) {
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-already-exists", rankName)));
                return;
            }

            // Creates and saves the rank the same way as the player path.
            ConfigUtils.getDataConfig().set("ranks." + rankName.toLowerCase() + ".isEnabled", true);
            ConfigUtils.saveDataConfig();

            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.create.created-rank", rankName)));
            return;
        }

        if (arg0.equals("delete") || arg0.equals("del")) {
            if (args.length < 2) {
                System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                return;
            }

            String rankName = arg1;

            if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rankName.toLowerCase()) == null) {
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rankName)));
                return;
            }

            // Deletion likewise removes the whole lowercased section and saves.
            ConfigUtils.getDataConfig().set("ranks." + rankName.toLowerCase(), null);
            ConfigUtils.saveDataConfig();

            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.delete.deleted-rank", rankName)));
            return;
        }

        if (arg0.equals("permission") || arg0.equals("perm") || arg0.equals("perms")) {
            if (arg1.equals("add") || arg1.equals("new")) {
                if (args.length < 4) {
                    System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                    return;
                }

                String group = arg2;
                String permission = args[3];

                PermissionUtils.addPermissionToGroup(group.toLowerCase(), permission);
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.permission.add.you-added-permission-to-rank", permission, group)));
                return;
            }

            if (arg1.equals("remove") || arg1.equals("delete") || arg1.equals("del")) {
                if (args.length < 4) {
                    System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
                    return;
                }

                String group = arg2;
                String permission = args[3];

                PermissionUtils.removePermissionToGroup(group.toLowerCase(), permission);
                System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.permission.remove.you-removed-permission-to-rank", permission, group)));
                return;
            }

            // A permission action other than add or remove prints the usage list.
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        // Any first word not matched above prints the usage list.
        System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
    }

}
