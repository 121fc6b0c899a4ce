/*
 * Handles the "rank" command by choosing an action from the first argument. The actions set a
 * player's rank, set a rank's prefix, create or delete a rank in the data config, or add or remove
 * a permission on a rank. A Player sender gets replies through User.sendMessage. Any other sender,
 * such as the console, runs the same actions, but replies go to standard output, mostly with color
 * codes stripped. Rank names are lowercased before being stored or looked up. Missing or unknown
 * subcommands fall back to the usage listing from CommandUtils.getSubcommands.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.PermissionUtils;
import com.valbetor.minkizz.utils.RankManager;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so each call works only from its arguments and the shared data config,
 * RankManager and PermissionUtils.
 */
public class RankCommands
  implements CommandExecutor
{
  /**
   * Returns true on every path except one: a Player sending a command not named "rank" gets false,
   * which makes Bukkit show that command's usage.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
    String cmdExact = msg;
    String arg0 = "";
    String arg1 = "";
    String arg2 = "";
    // Keeps only the label text before the first space, for example "rank x" becomes "rank", so
    // the usage listing and console messages get a bare command name.
    if (cmdExact.contains(" ")) cmdExact = cmdExact.substring(0, cmdExact.indexOf(" "));
    // Missing arguments stay as empty strings, so the equals checks below never see null or go
    // past the array; "/rank set" gives arg0 "set" and empty arg1 and arg2.
    if (args.length > 0) arg0 = args[0];
    if (args.length > 1) arg1 = args[1];
    if (args.length > 2) arg2 = args[2];

    if (sender instanceof Player) {
      // Wraps the sender so replies can go through User.sendMessage.
      User user = new User(((Player)sender).getName());

      try {
        if (!cmd.getName().equals("rank")) return false;
        if (arg0.equals("set"))
        {
          // Syntax is "set <player> <rank>", so three arguments are needed.
          if (args.length < 3) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg2;
          // A null section means no rank was ever created, and that is reported as the rank not
          // existing.
          ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
          if (configurationSection == null)
          {
            user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank.toLowerCase()));
            return true;
          }

          // getKeys(false) returns only the direct children of "ranks", which are the rank names.
          // The lookup is lowercased to match how create stores them.
          Set<String> ranks = configurationSection.getKeys(false);
          if (!ranks.contains(rank.toLowerCase()))
          {
            user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank));
            return true;
          }

          // The target is built from the typed name alone, so the rank is stored even when that
          // player is offline.
          User user2 = new User(arg1);

          user2.setRank(rank.toLowerCase());
          // Skips the confirmation when User.equals reports the sender and target as the same
          // user, leaving only the message below.
          if (!user.equals(user2)) user.sendMessage(CommandUtils.getCommandMessage("rank.set.you-set-player-rank", user2.getName(), rank));
          // Only an online target is told about the change.
          if (user2.isOnline()) user2.sendMessage(CommandUtils.getCommandMessage("rank.set.rank-set", rank));

          return true;
        }
        if (arg0.equals("prefix"))
        {
          if (args.length < 3) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          // Syntax is "prefix <rank> <text...>". Every argument from index 2 on becomes part of
          // the prefix.
          String rank = arg1;
          String prefix = "";
          // Each word is added with a following space. For example, "&6[VIP]" and "Member" give
          // "&6[VIP] Member ", and the next step trims it to "&6[VIP] Member". Because at least
          // three arguments exist, the string is never empty before the trim.
          for (int i = 2; i < args.length; i++) {
            prefix = prefix + args[i];
            prefix = prefix + " ";
          }
          prefix = prefix.substring(0, prefix.length() - 1);
          // Turns '&' color codes into Bukkit's section-sign codes before storing.
          prefix = ChatColor.translateAlternateColorCodes('&', prefix);

          RankManager.setRankPrefix(rank.toLowerCase(), prefix);
          user.sendMessage(CommandUtils.getCommandMessage("rank.prefix.prefix-set", rank, prefix));

          return true;
        }
        // "create", "new" and "add" are aliases. Only the rank name in arg1 is needed.
        if (arg0.equals("create") || arg0.equals("new") || arg0.equals("add"))
        {
          if (args.length < 2) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg1;
          // An existing section under ranks.<name> means the rank already exists.
          if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rank.toLowerCase()) != null)
          {
            user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-already-exists", rank));
            return true;
          }

          // Writing isEnabled creates the ranks.<name> section that the existence checks in set
          // and delete look for. The save then writes the file right away.
          ConfigUtils.getDataConfig().set("ranks." + rank.toLowerCase() + ".isEnabled", true);
          ConfigUtils.saveDataConfig();
          user.sendMessage(CommandUtils.getCommandMessage("rank.create.created-rank", rank));

          return true;
        }
        if (arg0.equals("delete") || arg0.equals("del"))
        {
          if (args.length < 2) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg1;
          if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rank.toLowerCase()) == null)
          {
            user.sendMessage(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank));
            return true;
          }

          // Setting the path to null removes the whole rank section, including every key stored
          // under it.
          ConfigUtils.getDataConfig().set("ranks." + rank.toLowerCase(), null);
          ConfigUtils.saveDataConfig();
          user.sendMessage(CommandUtils.getCommandMessage("rank.delete.deleted-rank", rank));

          return true;
        }
        // Has a second level: "permission add|remove <rank> <permission>". Both actions need four
        // arguments.
        if (arg0.equals("permission") || arg0.equals("perm") || arg0.equals("perms"))
        {
          if (arg1.equals("add") || arg1.equals("new"))
          {
            if (args.length < 4) {
              user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
              return true;
            }

            String rank = arg2;
            // Only args[3] is used, so any words after the permission are ignored.
            String permission = args[3];

            PermissionUtils.addPermissionToGroup(rank.toLowerCase(), permission);
            user.sendMessage(CommandUtils.getCommandMessage("rank.permission.add.you-added-permission-to-rank", permission, rank));

            return true;
          }

          if (arg1.equals("remove") || arg1.equals("delete") || arg1.equals("del"))
          {
            if (args.length < 4) {
              user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
              return true;
            }

            String rank = arg2;
            String permission = args[3];

            PermissionUtils.removePermissionToGroup(rank.toLowerCase(), permission);
            user.sendMessage(CommandUtils.getCommandMessage("rank.permission.remove.you-removed-permission-to-rank", permission, rank));

            return true;
          }

          // An empty or unknown action under permission falls back to the usage listing.
          user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));

          return true;
        }
        // An empty or unknown first argument shows the usage listing and reaches the final return
        // true.
        user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
      }
      catch (Exception e) {
        // Exceptions and Errors from any action are both caught. The stack trace is printed and
        // the sender gets a generic error message instead of the failure spreading to the server.
        e.printStackTrace();
        user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
      }
      catch (Error e) {
        e.printStackTrace();
        user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
      }
    }
    else
    {
      try {
        // For other command names, the full command line is rebuilt for the not-available message.
        // For example, label "foo" with args "a" and "b" gives "/foo a b".
        if (!cmd.getName().equals("rank")) {
          String fullCommand = "/" + cmdExact;
          for (int i = 0; i < args.length; i++) {
            fullCommand = fullCommand + " " + args[i];
          }
          System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("no-available-for-console", fullCommand)));
          return true;
        }

        if (arg0.equals("set"))
        {
          if (args.length < 3) {
            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg2;
          ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
          if (configurationSection == null)
          {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank)));

            return true;
          }

          Set<String> ranks = configurationSection.getKeys(false);
          if (!ranks.contains(rank.toLowerCase()))
          {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank)));

            return true;
          }

          // In this branch the User is the target player, because there is no player sender to
          // reply to.
          User user = new User(arg1);
          user.setRank(rank.toLowerCase());
          System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.set.you-set-player-rank", user.getName(), rank)));
          // An online target is still messaged in-game, even though the confirmation went to
          // standard output.
          if (user.isOnline()) user.sendMessage(CommandUtils.getCommandMessage("rank.set.rank-set", rank));

          return true;
        }
        if (arg0.equals("prefix"))
        {
          if (args.length < 3) {
            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg1;
          String prefix = "";
          for (int i = 2; i < args.length; i++) {
            prefix = prefix + args[i];
            prefix = prefix + " ";
          }
          prefix = prefix.substring(0, prefix.length() - 1);
          prefix = ChatColor.translateAlternateColorCodes('&', prefix);

          RankManager.setRankPrefix(rank.toLowerCase(), prefix);
          // The rank name in this confirmation is lowercased, unlike in the player branch.
          System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.prefix.prefix-set", rank.toLowerCase(), prefix)));

          return true;
        }
        if (arg0.equals("create") || arg0.equals("new") || arg0.equals("add"))
        {
          if (args.length < 2) {
            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return true;
          }

          String rank = arg1;
          if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rank.toLowerCase()) != null)
          {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-already-exists", rank)));
            return true;
          }

          ConfigUtils.getDataConfig().set("ranks." + rank.toLowerCase() + ".isEnabled", true);
          ConfigUtils.saveDataConfig();
          System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.create.created-rank", rank)));

          return true;
        }
        if (arg0.equals("delete") || arg0.equals("del"))
        {
          if (args.length < 2) {
            // Here the subcommand listing goes through ChatUtils.convertList and has its color
            // codes stripped before printing.
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return true;
          }

          String rank = arg1;
          if (ConfigUtils.getDataConfig().getConfigurationSection("ranks." + rank.toLowerCase()) == null)
          {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.errors.this-rank-does-not-exist", rank)));
            return true;
          }

          ConfigUtils.getDataConfig().set("ranks." + rank.toLowerCase(), null);
          ConfigUtils.saveDataConfig();
          System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.delete.deleted-rank", rank)));

          return true;
        }
        if (arg0.equals("permission") || arg0.equals("perm") || arg0.equals("perms"))
        {
          if (arg1.equals("add") || arg1.equals("new"))
          {
            if (args.length < 4) {
              System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
              return true;
            }

            String rank = arg2;
            String permission = args[3];

            PermissionUtils.addPermissionToGroup(rank.toLowerCase(), permission);
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.permission.add.you-added-permission-to-rank", permission, rank)));

            return true;
          }

          if (arg1.equals("remove") || arg1.equals("delete") || arg1.equals("del"))
          {
            if (args.length < 4) {
              System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
              return true;
            }

            String rank = arg2;
            String permission = args[3];

            PermissionUtils.removePermissionToGroup(rank.toLowerCase(), permission);
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("rank.permission.remove.you-removed-permission-to-rank", permission, rank)));

            return true;
          }

          System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));

          return true;
        }

        System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
      }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
      }
      catch (Error e) {
        // Reports failures the same way as the player branch, but to standard output with colors
        // stripped.
        e.printStackTrace();
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
      }
    }

    // Reached after the usage fallbacks or a caught failure in either branch.
    return true;
  }
}
