/*
 * Sends a chat message to every online player, or only to those in a given world, after turning
 * each "___percent___" token into a percent sign. A copy with colour codes stripped is printed to
 * the console.
 */
package com.valbetor.minkizz.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ChatUtils {

	public static void broadcastMessage(String message, World world) {
		
		if(!Bukkit.getOnlinePlayers().isEmpty()) {
		for(Player player : Bukkit.getOnlinePlayers()) {
			if(player.getWorld().equals(world))
			player.sendMessage(message.replaceAll("___percent___", "%"));
		}
		}
		
		// The console copy is printed even when no player was online or in that world.
		System.out.println(ChatColor.stripColor(message.replaceAll("___percent___", "%")));
	}
	
	/**
	 * Joins the lines into one text, one line each, for printing on the console.
	 */
	public static String convertList(List<String> list) {
		return String.join("\n", list);
	}
	
	public static void broadcastMessage(String message) {
		if(!Bukkit.getOnlinePlayers().isEmpty()) {
		for(Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(message.replaceAll("___percent___", "%"));
		}
		}
		
		System.out.println(ChatColor.stripColor(message.replaceAll("___percent___", "%")));
	}
	
}
