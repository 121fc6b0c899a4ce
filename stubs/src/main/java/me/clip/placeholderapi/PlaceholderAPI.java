// Stand-in for PlaceholderAPI.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI: fills %player_name% from the player. */
public final class PlaceholderAPI {

	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		return text == null || player == null ? text : text.replace("%player_name%", player.getName());
	}
}
