/*
 * Static helpers that build the text for a Bukkit plugin's chat commands. getSubcommands turns a
 * typed command and its first two arguments into a help entry, which is a description line
 * followed by usage lines. The remaining methods read strings from the plugin config, the messages
 * config and the bans config, and fall back to built-in defaults when a key is absent. They then
 * substitute %placeholders% such as sender, receiver, kicker or numbered arguments.
 * getCommandMessage is the shared lookup for messages.yml text: it prefixes the key with
 * "commands.", turns & codes into colors, and its overloads fill %arg1% to %arg4%. The class keeps
 * no state, and each config-backed method reads the current config every time it is called.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class CommandUtils {
  /**
   * Drops a trailing ".0" so whole numbers print without decimals. For example, 3.0 gives "3.0",
   * which ends with ".0" and becomes "3", while 2.5 stays "2.5". String.valueOf switches to
   * scientific notation from 10^7 upward (1.0E7), and that text never ends with ".0". So the int
   * cast is only reached for values well inside int range. -0.0 prints as "0", and NaN and
   * Infinity pass through unchanged.
   */
  public static String getOptimalNumberDisplay(double initialNumber) {
    String number = String.valueOf(initialNumber);

    if (number.endsWith(".0")) {
      number = String.valueOf((int) initialNumber);
    }

    return number;
  }

  /**
   * Returns a list whose first element is the description and whose remaining elements are usage
   * lines. The list is empty for any command not handled below. initialArg0 and initialArg1 are
   * only read for "aiop", "item" and "rank", and there String.equals is called on them. A null
   * value would throw NullPointerException, so callers pass a non-null value, such as an empty
   * string, when the player typed fewer arguments. For example, "bal" resolves to "balance" and
   * yields ["View a player balance.", "/bal [player]"].
   */
  public static List<String> getSubcommands(String initialCmd, String initialArg0, String initialArg1) {
    List<String> subcommands = new ArrayList<>();
    String cmd = initialCmd;

    // Resolve aliases to the main command name; usage lines keep the alias that was typed
    if (cmd.equals("gm")) {
      cmd = "gamemode";
    } else if (cmd.equals("ranks")) {
      cmd = "rank";
    } else if (cmd.equals("nick") || cmd.equals("displayname")) {
      cmd = "nickname";
    } else if (cmd.equals("helmet") || cmd.equals("sethat") || cmd.equals("sethelmet")) {
      cmd = "hat";
    } else if (cmd.equals("hunger")) {
      cmd = "feed";
    } else if (cmd.equals("flight") || cmd.equals("flymode")) {
      cmd = "fly";
    } else if (cmd.equals("calc") || cmd.equals("eval") || cmd.equals("evaluate") || cmd.equals("calculation")
        || cmd.equals("math") || cmd.equals("maths")) {
      cmd = "calculate";
    } else if (cmd.equals("bal") || cmd.equals("money") || cmd.equals("coin") || cmd.equals("coins")) {
      cmd = "balance";
    } else if (cmd.equals("paymoney") || cmd.equals("paycoins")) {
      cmd = "pay";
    } else if (cmd.equals("teleport")) {
      cmd = "tp";
    } else if (cmd.equals("message") || cmd.equals("whisper") || cmd.equals("w") || cmd.equals("tell")) {
      cmd = "msg";
    } else if (cmd.equals("ii")) {
      cmd = "item";
    } else if (cmd.equals("head") || cmd.equals("phead") || cmd.equals("pskull")) {
      cmd = "skull";
    } else if (cmd.equals("icu") || cmd.equals("pcontrol") || cmd.equals("playercontrol")) {
      cmd = "control";
    } else if (cmd.equals("bc")) {
      cmd = "broadcast";
    } else if (cmd.equals("pardon")) {
      cmd = "unban";
    } else if (cmd.equals("ii")) {
      cmd = "item";
    } else if (cmd.equals("punish")) {
      cmd = "ban";
    } else if (cmd.equals("newkit") || cmd.equals("createkit")) {
      cmd = "addkit";
    } else if (cmd.equals("deletekit")) {
      cmd = "delkit";
    }

    // Each case name appears in only one of the two switches, so at most one description and its
    // usage lines are added. After an unknown command both defaults run and nothing is added.
    switch (cmd) {
      case "tp":
        subcommands.add("Teleport yourself or another player to a location.");
        subcommands.add("/" + initialCmd + " <player> <x> <y> <z>");
        subcommands.add("/" + initialCmd + " <x> <y> <z>");
        subcommands.add("/" + initialCmd + " <player1> <player2>");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "control":
        subcommands.add("Control players to troll them.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "tpa":
        subcommands.add("Send a teleport request to a player.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "invsee":
        subcommands.add("Check a player inventory.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "setmaxhealth":
        subcommands.add("Set the maximum health of a player.");
        subcommands.add("/" + initialCmd + " <maximum health> [player]");
        break;
      case "heal":
        subcommands.add("Heal a player.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "feed":
        subcommands.add("Fill the hunger bar of a player.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "warp":
        subcommands.add("Teleport to a warp.");
        subcommands.add("/" + initialCmd + " <warp>");
        break;
      case "setwarp":
        subcommands.add("Set a warp.");
        subcommands.add("/" + initialCmd + " <warp>");
        break;
      case "delwarp":
        subcommands.add("Remove a warp.");
        subcommands.add("/" + initialCmd + " <warp>");
        break;
      case "speed":
        subcommands.add("Set your walking or flying speed.");
        subcommands.add("/" + initialCmd + " <speed> [type]");
        break;
      case "flyspeed":
        subcommands.add("Set your flying speed.");
        subcommands.add("/" + initialCmd + " <speed>");
        break;
      case "walkspeed":
        subcommands.add("Set your walking speed.");
        subcommands.add("/" + initialCmd + " <speed>");
        break;
      case "sudo":
        subcommands.add("Execute a command as a player.");
        subcommands.add("/" + initialCmd + " <player> <command>");
        break;
      case "kick":
        subcommands.add("Kick a player out of the server.");
        subcommands.add("/" + initialCmd + " <player> [reason]");
        break;
      case "ban":
        subcommands.add("Ban a player of the server.");
        subcommands.add("/" + initialCmd + " <player> [reason]");
        break;
      case "unban":
        subcommands.add("Unban a player.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "broadcast":
        subcommands.add("Send a public message to the server.");
        subcommands.add("/" + initialCmd + " <message>");
        break;
      case "chat":
        subcommands.add("Manage the chat.");
        subcommands.add("/" + initialCmd + " <clear>");
        break;
      default:
        break;
    }

    // The second switch runs even when the first one already matched. This is harmless only
    // because the two switches share no case labels, so any new command name must go into just one
    // of them.
    switch (cmd) {
      case "calculate":
        subcommands.add("Calculate and evaluate an expression.");
        subcommands.add("/" + initialCmd + " <calculation>");
        break;
      case "kit":
        subcommands.add("Get a kit.");
        subcommands.add("/" + initialCmd + " <kit>");
        break;
      case "addkit":
        subcommands.add("Add a new kit.");
        subcommands.add("/" + initialCmd + " <kit>");
        break;
      case "delkit":
        subcommands.add("Delete a kit.");
        subcommands.add("/" + initialCmd + " <kit>");
        break;
      case "msg":
        subcommands.add("Send a private message to a player.");
        subcommands.add("/" + initialCmd + " <player> <message>");
        break;
      case "kill":
        subcommands.add("Kill a player.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      // Every branch in this case ends in break, so none of them falls through into the item case.
      // For example, "/aiop cmd del" gives "Delete a command." and "/aiop cmd del <command>". Any
      // other first argument gives the general core usage line.
      case "aiop":
        if (initialArg0.equals("command") || initialArg0.equals("cmd")) {
          if (initialArg1.equals("delete") || initialArg1.equals("del")) {
            subcommands.add("Delete a command.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " " + initialArg1 + " <command>");
            break;
          } else if (initialArg1.equals("create") || initialArg1.equals("new") || initialArg1.equals("add")) {
            subcommands.add("Create a new command.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " " + initialArg1 + " <command>");
            break;
          } else if (initialArg1.equals("modify") || initialArg1.equals("set")) {
            subcommands.add("Modify a command setting.");
            // The usage line is split across two string literals only to keep the source line
            // short. The text produced is one line.
            subcommands.add("/" + initialCmd + " " + initialArg0 + " " + initialArg1 + " <command> <setting name>"
                + " <setting value>");
            break;
          } else {
            subcommands.add("Create and manage custom commands.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " <create/delete/modify>");
            break;
          }
        } else {
          subcommands.add("Manage AIOP core.");
          subcommands.add("/" + initialCmd + " <reload/version/command>");
          break;
        }
      // Only the exact first argument "set" selects the detailed usage. Anything else, including
      // an empty argument, shows the top-level "<set>" usage.
      case "item":
        if (initialArg0.equals("set")) {
          subcommands.add("Modify item attributes, names, lores...");
          subcommands.add("/" + initialCmd + " " + initialArg0 + " <displayname/name> <value>");
          break;
        } else {
          subcommands.add("Modify item attributes, names, lores...");
          subcommands.add("/" + initialCmd + " <set>");
          break;
        }
      case "skull":
        subcommands.add("Get a player head.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "hat":
        subcommands.add("Change a player hat to the item in your hand.");
        subcommands.add("/" + initialCmd + " <player> [reset/default]");
        subcommands.add("/" + initialCmd + " <reset/default>");
        break;
      // Branching goes two levels deep for "permission"/"perm"/"perms". For example, "/ranks perm
      // remove" resolves the alias to "rank", matches the permission branch and then the remove
      // branch. It yields "Remove a permission from a rank." and "/ranks perm remove <rank>
      // <permission>".
      case "rank":
        if (initialArg0.equals("set")) {
          subcommands.add("Set the rank of a player.");
          subcommands.add("/" + initialCmd + " " + initialArg0 + " <player> <rank>");
          break;
        } else if (initialArg0.equals("prefix")) {
          subcommands.add("Set the prefix of a rank.");
          subcommands.add("/" + initialCmd + " " + initialArg0 + " <rank> <prefix>");
          break;
        } else if (initialArg0.equals("create") || initialArg0.equals("new") || initialArg0.equals("add")) {
          subcommands.add("Create a new rank.");
          subcommands.add("/" + initialCmd + " " + initialArg0 + " <rank>");
          break;
        } else if (initialArg0.equals("delete") || initialArg0.equals("del")) {
          subcommands.add("Delete a rank.");
          subcommands.add("/" + initialCmd + " " + initialArg0 + " <rank>");
          break;
        } else if (initialArg0.equals("permission") || initialArg0.equals("perm") || initialArg0.equals("perms")) {
          // The add and remove usage lines echo both typed words, such as "perm add", so the help
          // matches the spelling the player used.
          if (initialArg1.equals("add") || initialArg1.equals("new")) {
            subcommands.add("Add a permission to a rank.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " " + initialArg1 + " <rank> <permission>");
            break;
          } else if (initialArg1.equals("remove") || initialArg1.equals("delete") || initialArg1.equals("del")) {
            subcommands.add("Remove a permission from a rank.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " " + initialArg1 + " <rank> <permission>");
            break;
          } else {
            subcommands.add("Manage rank permissions.");
            subcommands.add("/" + initialCmd + " " + initialArg0 + " <add/remove> <rank> <permission>");
            break;
          }
        } else {
          subcommands.add("Manage ranks.");
          subcommands.add("/" + initialCmd + " <create/delete/prefix/set/permission>");
          break;
        }
      case "mute":
        subcommands.add("Mute or unmute a player.");
        subcommands.add("/" + initialCmd + " <player>");
        break;
      case "fly":
        subcommands.add("Allow/disallow flying for a player.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "nickname":
        subcommands.add("Change a player nickname.");
        subcommands.add("/" + initialCmd + " <nickname/reset/default> [player]");
        break;
      case "gmsp":
        subcommands.add("Set a player gamemode to spectator.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "gma":
        subcommands.add("Set a player gamemode to adventure.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "gmc":
        subcommands.add("Set a player gamemode to creative.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "gms":
        subcommands.add("Set a player gamemode to survival.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "gamemode":
        subcommands.add("Set a player gamemode.");
        subcommands.add("/" + initialCmd + " <survival/creative/adventure/spectator/0/1/2/3> [player]");
        break;
      case "balance":
        subcommands.add("View a player balance.");
        subcommands.add("/" + initialCmd + " [player]");
        break;
      case "pay":
        subcommands.add("Pay a player a given amount of money.");
        subcommands.add("/" + initialCmd + " <player> <money>");
        break;
      default:
        break;
    }

    return subcommands;
  }

  /**
   * The template comes through getCommandMessage, so its & color codes are already translated
   * before the expression and its result are inserted. A missing "commands.calculate.answer" key
   * yields the invalid-message error text instead.
   */
  public static String getCalculateAnswer(String exactCalculation, String calculated) {
    String answer;

    answer = getCommandMessage("calculate.answer");
    answer = answer.replace("%calculation%", exactCalculation);
    answer = answer.replace("%calculated%", calculated);

    return answer;
  }

  /**
   * "Server" is used when "commands.console-name" is absent. Other methods here use this name
   * whenever the acting party is the console or an offline user.
   */
  public static String getConsoleName() {
    String consoleName = ConfigUtils.getConfig().getString("commands.console-name");

    if (consoleName == null) {
      consoleName = "Server";
    }

    return consoleName;
  }

  /**
   * stripColor is applied to both the configured text and the built-in default, so the returned
   * kick reason carries no color codes.
   */
  public static String getDefaultKickMessage() {
    String kickMessage = ConfigUtils.getConfig().getString("commands.kick.default-kick-message");

    if (kickMessage == null) {
      kickMessage = "You have been kicked from this server.";
    }

    kickMessage = ChatColor.stripColor(kickMessage);

    return kickMessage;
  }

  /**
   * Like the kick message, the result is passed through stripColor whether it came from the config
   * or from the default.
   */
  public static String getDefaultBanMessage() {
    String banMessage = ConfigUtils.getConfig().getString("commands.ban.default-ban-message");

    if (banMessage == null) {
      banMessage = "You have been banned from this server.";
    }

    banMessage = ChatColor.stripColor(banMessage);

    return banMessage;
  }

  /**
   * A null user means the console did the kick, so both kicker placeholders get the console name.
   * kickedPlayer must be non-null because its name is read unconditionally. The default template
   * uses only %kickedBy_name%. The other placeholders take effect only if the configured template
   * contains them.
   */
  public static String getKickPrefix(User user, User kickedPlayer) {
    String prefix = ConfigUtils.getConfig().getString("commands.kick.prefix");

    if (prefix == null) {
      prefix = "Kicked by %kickedBy_name%: ";
    }

    if (user == null) {
      prefix = prefix.replace("%kickedBy_name%", getConsoleName());
      prefix = prefix.replace("%kickedBy_nickname%", getConsoleName());
    } else {
      prefix = prefix.replace("%kickedBy_name%", user.getName());
      prefix = prefix.replace("%kickedBy_nickname%", user.getDisplayName());
    }

    prefix = prefix.replace("%kickedPlayer_name%", kickedPlayer.getName());
    prefix = prefix.replace("%kickedPlayer_nickname%", kickedPlayer.getDisplayName());

    return prefix;
  }

  /**
   * bannedBy is the banner's plain name, and user is the banned player. The banner's nickname is
   * read from the bans config under the banned player's lower-cased name. For example, for a user
   * named "Steve" the key is "bans.steve.bannedBy.nickname". If that key is absent, the nickname
   * falls back to bannedBy itself. If bannedBy is null, both banner placeholders get the console
   * name instead.
   */
  public static String getBanPrefix(String bannedBy, User user) {
    String prefix = ConfigUtils.getConfig().getString("commands.ban.prefix");
    String bannedBy_nickname = ConfigUtils.getBansConfig().getString("bans." + user.getName().toLowerCase() + ".bannedBy.nickname");

    // This fallback can still leave the nickname null when bannedBy is null, but in that case the
    // null-bannedBy branch below uses the console name and never inserts it.
    if (bannedBy_nickname == null) {
      bannedBy_nickname = bannedBy;
    }

    if (prefix == null) {
      prefix = "Banned by %bannedBy_name%: ";
    }

    if (bannedBy == null) {
      prefix = prefix.replace("%bannedBy_name%", getConsoleName());
      prefix = prefix.replace("%bannedBy_nickname%", getConsoleName());
    } else {
      prefix = prefix.replace("%bannedBy_name%", bannedBy);
      prefix = prefix.replace("%bannedBy_nickname%", bannedBy_nickname);
    }

    prefix = prefix.replace("%bannedPlayer_name%", user.getName());
    prefix = prefix.replace("%bannedPlayer_nickname%", user.getDisplayName());

    return prefix;
  }

  /**
   * An offline sender or receiver is shown under the console name, and online users appear by name
   * and display name. %message% is replaced last, so placeholder-like text typed by a player is
   * never expanded, because those placeholders were already replaced before the message was
   * inserted.
   */
  public static String getMsgFormatByPlayer(User sender, User receiver, String message) {
    String format = ConfigUtils.getConfig().getString("commands.msg.msg-format-by-player");

    if (format == null) {
      // The default template already contains § color codes, and no & translation is applied to
      // either the configured or the default format in this method.
      format = "[§9§l%sender_nickname%§r -> §9§l%receiver_nickname%§r] %message%";
    }

    if (sender.isOffline()) {
      format = format.replace("%sender_name%", getConsoleName());
      format = format.replace("%sender_nickname%", getConsoleName());
    } else {
      format = format.replace("%sender_name%", sender.getName());
      format = format.replace("%sender_nickname%", sender.getDisplayName());
    }

    if (receiver.isOffline()) {
      format = format.replace("%receiver_name%", getConsoleName());
      format = format.replace("%receiver_nickname%", getConsoleName());
    } else {
      format = format.replace("%receiver_name%", receiver.getName());
      format = format.replace("%receiver_nickname%", receiver.getDisplayName());
    }

    format = format.replace("%message%", message);

    return format;
  }

  /**
   * This method follows the same substitution steps as getMsgFormatByPlayer and differs only in
   * the config key it reads. The two methods let the copies shown to the sender and to the
   * receiver be formatted separately.
   */
  public static String getMsgFormatToPlayer(User sender, User receiver, String message) {
    String format = ConfigUtils.getConfig().getString("commands.msg.msg-format-to-player");

    if (format == null) {
      format = "[§9§l%sender_nickname%§r -> §9§l%receiver_nickname%§r] %message%";
    }

    if (sender.isOffline()) {
      format = format.replace("%sender_name%", getConsoleName());
      format = format.replace("%sender_nickname%", getConsoleName());
    } else {
      format = format.replace("%sender_name%", sender.getName());
      format = format.replace("%sender_nickname%", sender.getDisplayName());
    }

    if (receiver.isOffline()) {
      format = format.replace("%receiver_name%", getConsoleName());
      format = format.replace("%receiver_nickname%", getConsoleName());
    } else {
      format = format.replace("%receiver_name%", receiver.getName());
      format = format.replace("%receiver_nickname%", receiver.getDisplayName());
    }

    format = format.replace("%message%", message);

    return format;
  }

  /**
   * This returns the permission node that gates colors in private messages, falling back to a
   * fixed node name when the config has none.
   */
  public static String getMsgColorsPermission() {
    String permission = ConfigUtils.getConfig().getString("commands.msg.colors-permission");

    if (permission == null) {
      permission = "aiop.command.msg.colors";
    }

    return permission;
  }

  /**
   * This follows the same pattern as the message color permission, applied to colored item display
   * names.
   */
  public static String getItemSetDisplaynameColorsPermission() {
    String permission = ConfigUtils.getConfig().getString("commands.item.set.displayname.colors-permission");

    if (permission == null) {
      permission = "aiop.command.item.set.displayname.colors";
    }

    return permission;
  }

  /**
   * The configured error text can show which key was missing through %arg1%, which receives the
   * full key such as "commands.kit.not-found". The built-in default already embeds the key and
   * uses § codes directly. The text is not color-translated here; getCommandMessage translates it
   * when it uses this error as its fallback.
   */
  public static String getInvalidMessageError(String msg) {
    String error;
    error = AIOP.instance.getMessagesConfig().getString("commands.invalid-message-in-config");

    if (error == null) {
      error = "§c§l§nError:§r §cInvalid message in messages.yml [commands." + msg + "]";
    }

    error = error.replace("%arg1%", "commands." + msg);

    return error;
  }

  /**
   * The key is relative to the "commands." section, so "calculate.answer" reads
   * "commands.calculate.answer". A missing entry never yields null: the invalid-message error is
   * returned instead and goes through the same & color translation.
   */
  public static String getCommandMessage(String msg) {
    String commandMessage = AIOP.instance.getMessagesConfig().getString("commands." + msg);

    if (commandMessage == null) {
      commandMessage = getInvalidMessageError(msg);
    }

    commandMessage = ChatColor.translateAlternateColorCodes('&', commandMessage);

    return commandMessage;
  }

  /**
   * Arguments are inserted after color translation, so an & typed inside an argument stays literal
   * and does not become a color code.
   */
  public static String getCommandMessage(String msg, String arg1) {
    String commandMessage = getCommandMessage(msg);

    commandMessage = commandMessage.replace("%arg1%", arg1);

    return commandMessage;
  }

  /**
   * Each overload delegates to the one with one fewer argument and then fills the next
   * placeholder. The three-argument version therefore replaces %arg1%, %arg2% and %arg3% in that
   * order.
   */
  public static String getCommandMessage(String msg, String arg1, String arg2) {
    String commandMessage = getCommandMessage(msg, arg1);

    commandMessage = commandMessage.replace("%arg2%", arg2);

    return commandMessage;
  }

  public static String getCommandMessage(String msg, String arg1, String arg2, String arg3) {
    String commandMessage = getCommandMessage(msg, arg1, arg2);

    commandMessage = commandMessage.replace("%arg3%", arg3);

    return commandMessage;
  }

  /**
   * Unlike the shorter overloads, this one starts from the bare message and fills all four
   * placeholders itself. The result is the same as chaining, because the replacements still run in
   * the order %arg1% to %arg4%.
   */
  public static String getCommandMessage(String msg, String arg1, String arg2, String arg3, String arg4) {
    String commandMessage = getCommandMessage(msg);

    commandMessage = commandMessage.replace("%arg1%", arg1);
    commandMessage = commandMessage.replace("%arg2%", arg2);
    commandMessage = commandMessage.replace("%arg3%", arg3);
    commandMessage = commandMessage.replace("%arg4%", arg4);

    return commandMessage;
  }
}
