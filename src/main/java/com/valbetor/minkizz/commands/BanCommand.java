/*
 * Bans a named player with a reason built from the remaining arguments or a configured default,
 * optionally translating '&' colour codes, and reports the ban to whoever issued it. Players need
 * a colour permission for the codes to apply; the console path skips that check and records the
 * ban under the configured console name.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class BanCommand extends Command{

	public BanCommand() {
		super("ban");
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String reason = "";
		// Arguments after the name are joined with single spaces and the final trailing space is
		// cut, e.g. "/ban Steve spamming chat" gives the reason "spamming chat".
		if(args.length >= 2){
			for(int i = 1; i < args.length; i++){
				reason += args[i] + " ";
			}
			reason = reason.substring(0, reason.length() - 1);
		}
		else{
			reason = CommandUtils.getDefaultBanMessage();
		}
		if(ConfigUtils.getConfig().getBoolean("commands.ban.allow-colors")){
			String permission = ConfigUtils.getConfig().getString("commands.ban.colors-permission");
			// A missing colors-permission setting falls back to "aiop.command.ban.colors".
			if(permission == null){
				permission = "aiop.command.ban.colors";
			}
			// Without the permission the reason keeps its '&' codes as literal text.
			if(user.hasPermission(permission)){
				reason = ChatColor.translateAlternateColorCodes('&', reason);
			}
		}
		User userToBan = new User(arg0);
		userToBan.ban(reason, user);
		user.sendMessage(CommandUtils.getCommandMessage("ban.you-banned-player", arg0, reason));
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String reason = "";
		if(args.length >= 2){
			for(int i = 1; i < args.length; i++){
				reason += args[i] + " ";
			}
			reason = reason.substring(0, reason.length() - 1);
		}
		else{
			reason = CommandUtils.getDefaultBanMessage();
		}
		if(ConfigUtils.getConfig().getBoolean("commands.ban.allow-colors")){
			reason = ChatColor.translateAlternateColorCodes('&', reason);
		}
		User userToBan = new User(arg0);
		userToBan.ban(reason, new User(CommandUtils.getConsoleName()));
		System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("ban.you-banned-player", userToBan.getName(), reason)));
	}
}
