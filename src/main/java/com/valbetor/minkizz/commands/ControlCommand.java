package com.valbetor.minkizz.commands;

import static com.valbetor.minkizz.utils.CommandUtils.getCommandMessage;
import static com.valbetor.minkizz.utils.CommandUtils.getSubcommands;
import static com.valbetor.minkizz.utils.ConfigUtils.getDataConfig;
import static com.valbetor.minkizz.utils.ConfigUtils.saveDataConfig;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.InventoryUtils;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ControlCommand extends Command {
	public ControlCommand() {
		super("control");
	}
	@Override
	public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		// Null when this player is not controlling anyone; data keys use the lowercased name.
		String controlledPlayer = getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.controlledPlayer");
		if (args.length < 1) {
			user.sendMessage(getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		if (arg0.equals("stop")) {
			if (controlledPlayer == null) {
				user.sendMessage(getCommandMessage("control.errors.not-controlling-a-player"));
				return;
			}
			// The control links are cleared and saved first, so stopping works even when the
			// controlled player has left.
			User user2 = new User(controlledPlayer);
			getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.controlledPlayer", null);
			getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null);
			saveDataConfig();
			// The controller's current inventory, the one used while controlling, is handed back
			// to the controlled player, if still online, before the saved one is restored.
			if (user2.isOnline())
				user2.setInventory(user.getInventory());
			ItemStack[] oldInventory = InventoryUtils.toContents(getDataConfig().get("players." + user.getName().toLowerCase() + ".temp.oldInventory.contents"));
			user.setInventory(oldInventory);
			user.sendMessage(getCommandMessage("control.not-longer-control-player", controlledPlayer));
			user.removePotionEffect(PotionEffectType.INVISIBILITY);
			getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.oldInventory", null);
			// This clears the oldGamemode key of the controlled player, not any key written by
			// this command.
			getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.oldGamemode.contents", null);
			saveDataConfig();
			return;
		}
		// Any first argument other than "stop" is taken as the name of the player to control.
		User user2 = new User(arg0);
		if (user2.isOffline()) {
			user.sendMessage(getCommandMessage("control.errors.player-is-offline", user2.getName()));
			return;
		}
		if (user.equals(user2)) {
			user.sendMessage(getCommandMessage("control.errors.cant-control-yourself"));
			return;
		}
		// Starting a new control while one is active ends the old one: its controlledBy entry is
		// cleared.
		if (controlledPlayer != null) {
			user.sendMessage(getCommandMessage("control.not-longer-control-player", controlledPlayer));
			getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null);
		}
		getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.controlledPlayer", user2.getName());
		
		// The controller's own inventory is saved only when no control is active and restored on
		// stop; switching keeps it.
		if (controlledPlayer == null)
			getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.oldInventory.contents", user.getInventory().getContents());
		getDataConfig().set("players." + user2.getName().toLowerCase() + ".temp.controlledBy", user.getName());
		saveDataConfig();
		user.sendMessage(getCommandMessage("control.now-control-player", user2.getName()));
		// Duration and amplifier of 99999 keep the invisibility on for practical purposes until
		// stop removes it.
		user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 99999, 99999, true, false));
		user.setInventory(user2.getInventory());
		user.teleport(user2);
	}

	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		System.out.println(ChatColor.stripColor(getCommandMessage("not-available-for-console", cmdExact)));
	}
}
