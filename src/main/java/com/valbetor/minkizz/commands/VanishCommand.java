/*
 * Toggles the sender's vanish state, which is stored as players.<lowercased name>.isVanished in
 * the data config. Vanishing applies invisibility and hides the sender from every other online
 * player. Unvanishing removes the effect and shows the sender again. The flag is written and saved
 * after each switch, and the console gets only a not-available notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VanishCommand extends Command {
	
	public VanishCommand() {
		
		super("vanish");
		
	}

	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1,
			String arg2, String arg3, String arg4) {
		
		// getBoolean returns false for a missing key, so a player with no stored flag is treated
		// as visible, and their first use vanishes them.
		boolean isVanished = ConfigUtils.getDataConfig().getBoolean("players." + user.getName().toLowerCase() + ".isVanished");
		
		if (!isVanished) {
			
			user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999, 999999));
			
			for (int i = 0; i < Bukkit.getOnlinePlayers().size(); i++) {
				
				User target = new User(((Player) Bukkit.getOnlinePlayers().toArray()[i]).getName());
					
				// The sender is skipped so they are not hidden from themself.
				if (!target.equals(user)) {
					
					target.hideUser(user);
					
				}
				
			}
			
			ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".isVanished", true);
			ConfigUtils.saveDataConfig();
			
			user.sendMessage(CommandUtils.getCommandMessage("vanish.yourself.vanished"));
			return;
			
		}
		
		// Removes any invisibility effect, including one that this command did not apply.
		user.removePotionEffect(PotionEffectType.INVISIBILITY);
		
		for (int i = 0; i < Bukkit.getOnlinePlayers().size(); i++) {
			
			User target = new User(((Player) Bukkit.getOnlinePlayers().toArray()[i]).getName());
				
			if (!target.equals(user)) {
				
				target.showUser(user);
				
			}
			
		}
		
		ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".isVanished", false);
		ConfigUtils.saveDataConfig();
		
		user.sendMessage(CommandUtils.getCommandMessage("vanish.yourself.unvanished"));
			
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2,
			String arg3, String arg4) {
		
	    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));

		
	}

}
