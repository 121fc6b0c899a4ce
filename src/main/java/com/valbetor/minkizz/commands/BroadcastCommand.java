/*
 * Sends all arguments as one server-wide message after optional colour translation, grammar
 * correction and placeholder replacement, each switched by its own config flag, and prepends a
 * configurable prefix. The steps run in that order, so placeholders are filled after the grammar
 * pass. The player path needs a colour permission and passes the user to the correction and
 * placeholder helpers; the console path uses their user-less variants.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class BroadcastCommand extends Command{

	public BroadcastCommand() {
		super("broadcast");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length < 1){
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String message = "";
		for(int i = 0; i < args.length; i++){
			message+= args[i] + " ";
		}
		// The joined text always ends with one extra space, which this cut removes; e.g. args
		// "hello" and "world" join to "hello world " and become "hello world".
		message = message.substring(0, message.length() -1);
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.allow-colors")){
			String colorPermission = ConfigUtils.getConfig().getString("commands.broadcast.colors-permission");
			// Without a configured permission, "aiop.command.broadcast.colors" is required.
			if(colorPermission == null){
				colorPermission = "aiop.command.broadcast.colors";
			}
			if(user.hasPermission(colorPermission)){
				message = ChatColor.translateAlternateColorCodes('&', message);
			}
		}
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.grammar-corrector")){
			message = GrammarCorrector.correct(user, message);
		}
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.placeholders-enabled")){
			message = Placeholders.replacePlaceholders(user, message);
		}
		String prefix = ConfigUtils.getConfig().getString("commands.broadcast.prefix");
		// A missing prefix setting falls back to "[Broadcast] ", whose trailing space separates it
		// from the message.
		if(prefix == null){
			prefix = "[Broadcast] ";
		}
		// A message equal to the marker "___sentence_blocked___" is dropped with no broadcast and
		// no notice to the sender.
		if(!message.equals("___sentence_blocked___")){
			Bukkit.broadcastMessage(prefix + message);
		}
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length < 1){
			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String message = "";
		for(int i = 0; i < args.length; i++){
			message+= args[i] + " ";
		}
		message = message.substring(0, message.length() -1);
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.allow-colors")){
			message = ChatColor.translateAlternateColorCodes('&', message);
		}
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.grammar-corrector")){
			message = GrammarCorrector.correct(message);
		}
		if(ConfigUtils.getConfig().getBoolean("commands.broadcast.placeholders-enabled")){
			message = Placeholders.replacePlaceholders(message);
		}
		String prefix = ConfigUtils.getConfig().getString("commands.broadcast.prefix");
		if(prefix == null){
			prefix = "[Broadcast] ";
		}
		if(!message.equals("___sentence_blocked___")){
			Bukkit.broadcastMessage(prefix + message);
		}
	}
}
