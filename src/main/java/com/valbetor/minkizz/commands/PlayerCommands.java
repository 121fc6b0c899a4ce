/*
 * Turns typed commands into game actions for moderation, movement and player state on a Bukkit
 * server. onCommand cuts the label down to its first word, pulls out the first two arguments and a
 * joined argument string, and hands everything to executeCommand, passing a User for a player
 * sender or null for any other sender. executeCommand branches first on who sent the command and
 * then on the registered command name; the console may only run kill, kick, ban and unban.
 * Shortcut commands such as gms or flyspeed call executeCommand again with rewritten arguments.
 * Nicknames, bans, vanish flags and teleport requests live in the shared data and bans configs,
 * which are saved right after each change, and teleport requests are linked across commands and
 * delayed tasks through those keys.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.OfflineUser;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.Constants;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Implements CommandExecutor and declares no fields, so any state kept between calls sits in the
 * configs reached through ConfigUtils.
 */
public class PlayerCommands implements CommandExecutor {
	
	/**
	 * msg is the label the sender typed, which may be an alias, while cmd.getName() is the
	 * registered name used for dispatch, so aliases reach the same branch. It always returns true,
	 * so Bukkit never falls back to printing the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args){
		
		String cmdExact = msg;
        // Missing arguments become empty strings rather than null, so later equals calls such as
        // arg1.equals("reset") work when fewer arguments were given.
        String arg0 = "";
        String arg1 = "";
        
        //Split executed command
        if(cmdExact.indexOf(' ') != -1) {
        	// Keeps only the text before the first space; a label "gm c" gives cmdExact "gm".
        	cmdExact = cmdExact.substring(0, cmdExact.indexOf(' '));
        }
        
        if(args.length > 0) {
        	arg0 = args[0];
        }
        if(args.length > 1) {
        	arg1 = args[1];
        }
        
        //Read executed command information
        String arguments = "";
        // With no arguments the string stays empty; otherwise it begins with a space and each
        // argument is appended followed by a space, so args {"Steve","c"} build " Steve c ".
        if(args.length > 0) {
        	arguments = " ";
            for(int i = 0;i<args.length;i++) {
            	arguments = arguments+args[i]+" ";
            }
            arguments.substring(0, arguments.length()-1);
        }

        // Any sender that is not a Player, such as the console or a command block, takes the
        // null-user path and is handled by the console branch, which writes to standard output.
        if(sender instanceof Player) {
        	executeCommand(new User(((Player) sender).getName()), cmd.getName(), cmdExact, arg0, arg1, arguments, args);
        }
        else {
        	executeCommand(null, cmd.getName(), cmdExact, arg0, arg1, arguments, args);
        }
        return true;
	}
	
	/**
	 * Besides onCommand, the shortcut branches (gms, gmc, gma, gmsp, flyspeed, walkspeed) call
	 * this again with cmdName and args rewritten, so a caller must keep arg0, arg1 and args
	 * consistent with each other. Every handled branch ends in return, and the surrounding try
	 * turns any thrown failure into a generic error message.
	 */
	private static void executeCommand(User user, String cmdName, String cmdExact, String arg0, String arg1, String arguments, String[] args) {
		try {
		//Commands that will be executed if command was executed by CONSOLE
		if(user == null) {

			//KILL
        	if(cmdName.equals("kill")) {
        		
        		// With no target name the console gets the subcommand help for this command
        		// instead of an action.
        		if(args.length < 1) {
        			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
				User target = new User(arg0);
				if(target.isOffline()) {
					// Console output goes through stripColor so configured color codes are removed
					// before printing to the log.
					System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kill.errors.player-is-offline", target.getName())));
					return;
				}
				// The console kill calls target.kill() directly, with no gamemode change, and the
				// victim is told the console's configured display name as the killer.
				target.kill();
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kill.you-killed-player", target.getName())));
				target.sendMessage(CommandUtils.getCommandMessage("kill.you-have-been-killed", CommandUtils.getConsoleName()));
				return;
        	}
        	
        	//KICK
        	else if(cmdName.equals("kick")) {
        		
        		if(args.length == 0) {
        			// Here the subcommand help is first joined into text with convertList and then
        			// stripped of colors.
        			System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
        			return;
        		}
        		
				User target = new User(arg0);
				
				if(target.isOffline()) {
					System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kick.errors.player-is-offline", target.getName())));
					return;
				}
				
				String reason = "";
				
				// Everything after the player name becomes the reason: args
				// {"Steve","spam","bots"} join to "spam bots " and the last character is cut,
				// giving "spam bots". With only the name the configured default kick message is
				// used.
				if(args.length >= 2) {
		        	int i = 1;
		        	while(i < args.length) {
		            	reason = reason+args[i]+" ";
		            	i++;
		        	}
		        	reason = reason.substring(0, reason.length()-1);
				}
				else {
					reason = CommandUtils.getDefaultKickMessage();
				}
				// From the console, color codes are translated whenever the config allows colors;
				// there is no sender permission to check, unlike the player kick.
				if(ConfigUtils.getConfig().getBoolean("commands.kick.allow-colors")) {
					reason = ChatColor.translateAlternateColorCodes('&', reason);
				}
				// A null sender is passed for the prefix because no player issued the kick.
				target.kick(CommandUtils.getKickPrefix(null, target)+reason);
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kick.you-kicked-player", target.getName(), reason)));
				return;
        	}
        	
        	//BAN
        	else if(cmdName.equals("ban")) {
        		
        		if(args.length == 0) {
        			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		String reason = "";
				
				// Same reason joining as for kick, with the configured default ban message when
				// only the name is given.
				if(args.length >= 2) {
		        	int i = 1;
		        	while(i < args.length) {
		            	reason = reason+args[i]+" ";
		            	i++;
		        	}
		        	reason = reason.substring(0, reason.length()-1);
				}
				else {
					reason = CommandUtils.getDefaultBanMessage();
				}
				
				if(ConfigUtils.getConfig().getBoolean("commands.ban.allow-colors")) {
					reason = ChatColor.translateAlternateColorCodes('&', reason);
				}
				
				// No online check is made before banning, so the name is banned whether or not
				// that player is connected; the null user is passed as the banner.
				User target = new User(arg0);
				target.ban(reason, user);
				System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("ban.you-banned-player", target.getName(), reason)));
				return;
        	}
        	
        	//UNBAN
        	else if(cmdName.equals("unban")) {
        		
        		if(args.length < 1) {
        			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0.toLowerCase(), arg1));
        			return;
        		}
        		
        		// OfflineUser lets a player who is not connected be looked up by name.
        		OfflineUser offlineUser = new OfflineUser(arg0);
        		
				// A ban counts as present only when all three entries under bans.<lowercase name>
				// exist: banner name, banner nickname and reason. If any one is missing, the
				// player is reported as not banned and nothing is removed.
				if(ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".bannedBy.name") == null || ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".bannedBy.nickname") == null || ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".reason") == null) {		                	
					System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("unban.errors.player-is-not-banned", offlineUser.getName())));
            		return;	
				}
				
				// Setting the whole bans.<name> section to null removes every stored field of the
				// ban at once; the save then writes it to disk.
				ConfigUtils.getBansConfig().set("bans."+arg0.toLowerCase(), null);
			    ConfigUtils.saveBansConfig();
			    
			    System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("unban.you-unbanned-player", offlineUser.getName())));
			    return;
        	}
        	
        	// Reached for every command name not handled above; rebuilds the command as typed for
        	// the message, so cmdExact "fly" with args {"Steve"} becomes "/fly Steve".
        	String fullCommand = "/"+cmdExact;
        	for(int i = 0; i < args.length; i++) {
        		fullCommand = fullCommand+" "+args[i];
        	}
        	
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("no-available-for-console", fullCommand)));
		}
		
		//Commands that will be executed if command was executed by PLAYER
		else {
			
			//GAMEMODE
			if(cmdName.equals("gamemode")) {
					
				if(args.length == 0) {
					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
					return;
				}
					
				// Full mode names pass through unchanged while short letters and digits are mapped
				// onto them: "c" and "1" both become "creative", "sp" and "3" become "spectator".
				// Any other word, such as "x", stays as typed and is rejected by the default cases
				// below.
				String gamemode = arg0;
					
				//Edit gamemode to readable format
				switch(arg0) {
					case "s":
						gamemode = "survival";
						break;
					case "c":
						gamemode = "creative";
						break;
					case "a":
						gamemode = "adventure";
						break;
					case "sp":
						gamemode = "spectator";
						break;
					case "0":
						gamemode = "survival";
						break;
					case "1":
						gamemode = "creative";
						break;
					case "2":
						gamemode = "adventure";
						break;
					case "3":
						gamemode = "spectator";
						break;
				}
					
				// With one argument the sender's own mode changes; the default case sends the
				// usage help and returns before any success message.
				if(args.length == 1) {
					switch(gamemode) {
					case "survival":
						user.setGameMode(GameMode.SURVIVAL);
						break;
					case "creative":
						user.setGameMode(GameMode.CREATIVE);
						break;
					case "adventure":
						user.setGameMode(GameMode.ADVENTURE);
						break;
					case "spectator":
						user.setGameMode(GameMode.SPECTATOR);
						break;
					default:
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return;
					}
					user.sendMessage(CommandUtils.getCommandMessage("gamemode.set.gamemode-set", gamemode));
					return;
				}
					
				//If arguents length > 1 then change gamemode of player
				User target = new User(arg1);
					
				// With two arguments the second names the target; the offline check runs before
				// the permission check, so an offline name gives the offline message even without
				// the others permission.
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("gamemode.errors.player-is-offline", target.getName()));
					return;
				}
				
				// Naming yourself needs no extra permission, which is also how the gms-style
				// shortcuts without a name pass through here.
				if(!user.equals(target) && !user.hasPermission("aiop.command.gamemode.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				switch(gamemode) {
					case "survival":
						target.setGameMode(GameMode.SURVIVAL);
						break;
					case "creative":
						target.setGameMode(GameMode.CREATIVE);
						break;
					case "adventure":
						target.setGameMode(GameMode.ADVENTURE);
						break;
					case "spectator":
						target.setGameMode(GameMode.SPECTATOR);
						break;
					default:
						user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
						return;
				}
					
				// The target is always told, and the sender gets a separate confirmation only when
				// acting on someone else.
				target.sendMessage(CommandUtils.getCommandMessage("gamemode.set.gamemode-set", gamemode));
					
				if(!user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("gamemode.set.you-set-player-gamemode", target.getName(), gamemode));
				}
				return;
			}
				
			//GMS
			else if(cmdName.equals("gms")) {
				if(args.length == 0) {
					// With no name the shortcut targets the sender, giving gamemode two arguments
					// so it takes the target path; since target equals user, the others permission
					// is not needed. "/gms" becomes gamemode with args {"survival", own name}.
					executeCommand(user, "gamemode", "gamemode", "survival", user.getName(), arguments, new String[] {"survival", user.getName()});
					return;	
				}
				// With a name, "/gms Steve" becomes gamemode {"survival","Steve"}, so the others
				// permission applies when Steve is not the sender.
				executeCommand(user, "gamemode", "gamemode", "survival", arg0, arguments, new String[] {"survival", arg0});
				return;
			}
				
			//GMC
			else if(cmdName.equals("gmc")) {
				if(args.length == 0) {
					// Same rewrite as gms, with creative as the mode.
					executeCommand(user, "gamemode", "gamemode", "creative", user.getName(), arguments, new String[] {"creative", user.getName()});
					return;
				}
				executeCommand(user, "gamemode", "gamemode", "creative", arg0, arguments, new String[] {"creative", arg0});
				return;
			}
				
			//GMA
			else if(cmdName.equals("gma")) {
				if(args.length == 0) {
					// Same rewrite as gms, with adventure as the mode.
					executeCommand(user, "gamemode", "gamemode", "adventure", user.getName(), arguments, new String[] {"adventure", user.getName()});
					return;
				}
				executeCommand(user, "gamemode", "gamemode", "adventure", arg0, arguments, new String[] {"adventure", arg0});
				return;
			}
				
			//GMSP
			else if(cmdName.equals("gmsp")) {
				if(args.length == 0) {
					// Same rewrite as gms, with spectator as the mode.
					executeCommand(user, "gamemode", "gamemode", "spectator", user.getName(), arguments, new String[] {"spectator", user.getName()});
					return;
				}
				executeCommand(user, "gamemode", "gamemode", "spectator", arg0, arguments, new String[] {"spectator", arg0});
				return;
			}
				
			//NICKNAME
			else if(cmdName.equals("nickname")) {
					
				// Read once for both the self and the others paths; Bukkit's getInt returns 0 when
				// the key is absent.
				int maxNicknameLength = ConfigUtils.getConfig().getInt("chat.max-nickname-length");
					
				if(args.length == 0) {
					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
					return;
				}
					
				if(args.length == 1) {
					String nickname = arg0;
						
					// "reset" and "default" are reserved words that clear the nickname, so neither
					// can be set as a nickname.
					if(arg0.equals("reset") || arg0.equals("default")) {
						user.resetNickname();
						user.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-reset"));
						return;
					}
						
					//Translate color codes if colors are allowed and the executor has the permission
					if(ConfigUtils.getConfig().getBoolean("commands.nickname.allow-colors")) {
						// The permission node comes from config, falling back to
						// aiop.command.nickname.colors when the key is unset; without that
						// permission the '&' codes stay as literal text.
						String permission = ConfigUtils.getConfig().getString("commands.nickname.colors-permission");
						if(permission == null) {
							permission = "aiop.command.nickname.colors";
						}
						if(user.hasPermission(permission)) {
							nickname = ChatColor.translateAlternateColorCodes('&', nickname);
						}
					}
						
					// Length is measured after color translation, so color codes count: "&cBob"
					// becomes a five-character string including the color marker.
					if(nickname.length() > maxNicknameLength) {
						user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNicknameLength+""));
						return;
					}
						
					// Stored under players.<name> with the name as getName returns it, saved, and
					// only then applied to the online player.
					ConfigUtils.getDataConfig().set("players."+user.getName()+".nickname", nickname);
				    ConfigUtils.saveDataConfig();
				    user.setNickname(nickname);
				    user.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));
					return;
				}
					
				// With two or more arguments the first is the target and the second the nickname;
				// words past the second are ignored, and the others permission is checked even
				// when the target is the sender.
				if(!user.hasPermission("aiop.command.nickname.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				User target = new User(arg0);
				String nickname = arg1;
					
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.player-is-offline", target.getName()));
					return;
				}
					
				if(arg1.equals("reset") || arg1.equals("default")) {
					target.resetNickname();
					if(!user.equals(target)) {
						user.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-resetted-player-nickname", target.getName()));
					}
					target.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-reset"));
					return;
				}
					
				//Translate color codes if colors are allowed and the executor has the permission
				if(ConfigUtils.getConfig().getBoolean("commands.nickname.allow-colors")) {
					String permission = ConfigUtils.getConfig().getString("commands.nickname.colors-permission");
					if(permission == null) {
						permission = "aiop.command.nickname.colors";
					}
					if(user.hasPermission(permission)) {
						nickname = ChatColor.translateAlternateColorCodes('&', nickname);
					}
				}
					
				if(nickname.length() > maxNicknameLength) {
					user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNicknameLength+""));
					return;
				}
					
				// The key uses the target's name as returned by getName, matching the self path
				// above.
				ConfigUtils.getDataConfig().set("players."+target.getName()+".nickname", nickname);
			    ConfigUtils.saveDataConfig();
			    target.setNickname(nickname);
			    
			    target.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));
			    if(!user.equals(target)) {
			    	user.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-set-player-nickname", target.getName(), nickname));
				}
				return;
			}
				
			//HAT
			else if(cmdName.equals("hat")) {
					
				// Item and slot are read up front because both the self path and the
				// give-to-another path take the hat from the sender's main hand.
				ItemStack item = user.getInventory().getItemInMainHand();
				int held = user.getInventory().getHeldItemSlot();
					
				if(args.length == 0) {
					ItemStack oldHat = user.getInventory().getHelmet();
					if(item.getType() == Material.AIR) {
						user.sendMessage(CommandUtils.getCommandMessage("hat.no-item-in-hand"));
						return;
					}
					// Swaps hand and head: the held item becomes the helmet and the previous
					// helmet goes into the held slot, so an empty head leaves the hand empty.
					user.getInventory().setHelmet(item);
					user.getInventory().setItem(held, oldHat);
					user.sendMessage(CommandUtils.getCommandMessage("hat.set.hat-set"));
					return;
				}
					
				if(arg0.equals("reset") || arg0.equals("default")) {
					ItemStack oldHat = user.getInventory().getHelmet();
					// A null helmet is treated as having no hat.
					if(oldHat == null) {
						user.sendMessage(CommandUtils.getCommandMessage("hat.errors.you-dont-have-a-hat"));
						return;
					}
					// The helmet is cleared first and the old one is then put back wherever
					// addItem finds room in the inventory.
					user.getInventory().setHelmet(new ItemStack(Material.AIR));
					user.sendMessage(CommandUtils.getCommandMessage("hat.hat-reset"));
					user.getInventory().addItem(oldHat);
					return;
				}
				
				// Any other first argument is taken as a player name.
				User target = new User(arg0);
				
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("hat.errors.player-is-offline", target.getName()));
					return;
				}
					
				// The permission check runs after the offline check and applies even when arg0 is
				// the sender's own name.
				if(!user.hasPermission("aiop.command.hat.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				// With only one argument arg1 is "", so this path needs an explicit "reset" or
				// "default" as the second word; otherwise the sender's held item is given to the
				// target.
				if(arg1.equals("reset") || arg1.equals("default")) {
					ItemStack oldHat = target.getInventory().getHelmet();
					if(oldHat == null) {
						user.sendMessage(CommandUtils.getCommandMessage("hat.errors.player-dont-have-a-hat", arg0));
						return;
					}
					target.getInventory().setHelmet(new ItemStack(Material.AIR));
					target.sendMessage(CommandUtils.getCommandMessage("hat.hat-reset"));
					user.sendMessage(CommandUtils.getCommandMessage("hat.you-reset-player-hat", arg0));
					target.getInventory().addItem(oldHat);
					return;
				}
					
				if(item.getType() == Material.AIR) {
					user.sendMessage(CommandUtils.getCommandMessage("hat.no-item-in-hand"));
					return;
				}
					
				// The old helmet is read before being overwritten, the sender's held slot is
				// emptied because the item has moved to the target, and the old helmet goes into
				// the target's inventory.
				ItemStack oldHat = target.getInventory().getHelmet();
				target.getInventory().setHelmet(item);
				user.getInventory().setItem(held, new ItemStack(Material.AIR));
				if(oldHat != null) {
					target.getInventory().addItem(oldHat);
				}
					
				if(!user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("hat.set.you-set-player-hat", target.getName()));
				}
				target.sendMessage(CommandUtils.getCommandMessage("hat.set.hat-set-player", user.getName()));
				return;
			}
				
			//FEED
			else if(cmdName.equals("feed")) {
				if(args.length == 0) {
						
					// 20 is the full food bar.
					user.setFoodLevel(20);
					user.sendMessage(CommandUtils.getCommandMessage("feed.feeded-yourself"));
					return;
				}
				if(!user.hasPermission("aiop.command.feed.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				User target = new User(arg0);
					
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("feed.errors.player-is-offline", target.getName()));
					return;
				}
					
				target.setFoodLevel(20);
					
				if(!user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("feed.feeded-player", target.getName()));
				}
				// The target reuses the self message key, with the sender's name passed as an
				// extra argument.
				target.sendMessage(CommandUtils.getCommandMessage("feed.feeded-yourself", user.getName()));
				return;
			}
				
			//HEAL
			else if(cmdName.equals("heal")) {
				if(args.length == 0) {
					// Health is set to the player's current max health, so a max health changed by
					// setmaxhealth is respected.
					user.setHealthLevel(user.getBukkitPlayer().getMaxHealth());
					user.sendMessage(CommandUtils.getCommandMessage("heal.healed-yourself"));
					return;
				}
				if(!user.hasPermission("aiop.command.heal.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				User target = new User(arg0);
				if(target != null && target.isOnline()) {
						
					target.setHealthLevel(target.getBukkitPlayer().getMaxHealth());
						
					if(!user.equals(target)) {
						user.sendMessage(CommandUtils.getCommandMessage("heal.healed-player", target.getName()));
					}
					target.sendMessage(CommandUtils.getCommandMessage("heal.healed-yourself", user.getName()));
					return;
				}
					
				user.sendMessage(CommandUtils.getCommandMessage("heal.errors.player-is-offline", target.getName()));
				return;
			}
				
			//FLY
			else if(cmdName.equals("fly")) {
					
				// Flight is a toggle keyed on whether flying is allowed, not on whether the player
				// is in the air: if allowed it is switched off, otherwise on.
				boolean canFly = user.canFly();
					
				//Yourself
				if(args.length == 0) {
					if(!canFly) {
						// Allowing flight is set before starting to fly, and on disable both flags
						// are cleared together.
						user.setCanFly(true);
						user.setIsFlying(true);
						user.sendMessage(CommandUtils.getCommandMessage("fly.yourself.flight-enabled"));
						return;
					}
					user.setCanFly(false);
					user.setIsFlying(false);
					user.sendMessage(CommandUtils.getCommandMessage("fly.yourself.flight-disabled"));
					return;
				}
					
				if(!user.hasPermission("aiop.command.fly.others")) {
					user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
					return;
				}
					
				User target = new User(arg0);
					
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("fly.errors.player-is-offline", target.getName()));
					return;
				}
					
				// The toggle reads the target's own state, so the same command turns flight off
				// for a target who already had it.
				canFly = target.canFly();
					
				if(!canFly) {
					target.setCanFly(true);
					target.setIsFlying(true);
					if(!user.equals(target)) {
						user.sendMessage(CommandUtils.getCommandMessage("fly.player.flight-enabled", target.getName()));
					}
					target.sendMessage(CommandUtils.getCommandMessage("fly.yourself.flight-enabled"));
					return;
				}
				target.setCanFly(false);
				target.setIsFlying(false);
								
				if(!user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("fly.player.flight-disabled", target.getName()));
				}
				target.sendMessage(CommandUtils.getCommandMessage("fly.yourself.flight-disabled"));
				return;
				
			}
				
			//TPA
			else if(cmdName.equals("tpa")) {
					
				if(args.length < 1) {
					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
					return;
				}
					
				User target = new User(arg0);
					
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("tpa.errors.player-is-offline", target.getName()));
					return;
				}
				
				// A request to yourself is refused before any state is written.
				if(user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("tpa.errors.cannot-send-teleport-request-to-yourself"));
					return;
				}
					
				// Only a repeat request from the same sender is refused; a request from someone
				// else replaces the target's pending one, since each player holds a single
				// received-request entry.
				String pendingRequest = ConfigUtils.getDataConfig().getString("players."+target.getName().toLowerCase()+".temp.tpa.received-request");
					
				if(pendingRequest != null) {
					if(pendingRequest.equals(user.getName())) {
						user.sendMessage(CommandUtils.getCommandMessage("tpa.errors.already-sent-teleport-request", target.getName()));
						return;
					}
				}
					
				// Three keys describe a request, all under lowercase player names: sent-request on
				// the sender, and received-request and action-request on the target;
				// action-request false marks the request as unanswered for the expiry task.
				ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.sent-request", target.getName());
				ConfigUtils.getDataConfig().set("players."+target.getName().toLowerCase()+".temp.tpa.received-request", user.getName());
				ConfigUtils.getDataConfig().set("players."+target.getName().toLowerCase()+".temp.tpa.action-request", false);
				ConfigUtils.saveDataConfig();
					
				user.setLatestLocation();
				target.setLatestLocation();
					
				user.sendMessage(CommandUtils.getCommandMessage("tpa.to-player.tpa", target.getName()));
				target.sendMessage(CommandUtils.getCommandMessage("tpa.by-player.tpa", user.getName()));
				
				//Expire the request if it was not answered in time
				Bukkit.getScheduler().runTaskLater(AIOP.instance, new Runnable() {
                    // Runs on the server thread Constants.ONE_SECOND * 30 ticks later, using the
                    // user and target captured from the enclosing call.
                    public void run() {
                        // If tpyes or tpno has set action-request to true, the request was
                        // answered and the task does nothing.
                        if(!ConfigUtils.getDataConfig().getBoolean("players."+target.getName().toLowerCase()+".temp.tpa.action-request")) {
                        			
                            String sentRequest = ConfigUtils.getDataConfig().getString("players."+user.getName().toLowerCase()+".temp.tpa.sent-request");
                            String receivedRequest = ConfigUtils.getDataConfig().getString("players."+target.getName().toLowerCase()+".temp.tpa.received-request");
                            // Each entry is cleared only if it still names this exact pair, so a
                            // newer request involving another player is kept: if the target has
                            // since received a request from someone else, received-request names
                            // that player and is left alone.
                            if(sentRequest != null) {
                            	if(sentRequest.equals(target.getName())) {
                            		ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.sent-request", null);
                            	}
                            }
                            if(receivedRequest != null) {
                            	if(receivedRequest.equals(user.getName())) {
                            		ConfigUtils.getDataConfig().set("players."+target.getName().toLowerCase()+".temp.tpa.received-request", null);
                            	}
                            }
                            
                            ConfigUtils.saveDataConfig();
                            
                            user.sendMessage(CommandUtils.getCommandMessage("tpa.to-player.expired-request"));
                            target.sendMessage(CommandUtils.getCommandMessage("tpa.by-player.expired-request", user.getName()));
                        }
                    }
                }, Constants.ONE_SECOND * 30);
				return;
			}
				
			//TPYES
			else if(cmdName.equals("tpyes")) {
				
				// The requester is read from the accepting player's own received-request entry;
				// with no pending request the command ends silently.
				String requesterName = ConfigUtils.getDataConfig().getString("players."+user.getName().toLowerCase()+".temp.tpa.received-request");
				if(requesterName != null) {
					User target = new User(requesterName);
					
					if(target.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("tpyes.player-offline", target.getName()));
						return;
					}
					
					// Marks the request answered so the pending expiry task skips it, and clears
					// received-request so a second tpyes finds nothing.
					ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.action-request", true);
					ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.received-request", null);
					ConfigUtils.saveDataConfig();
					
					user.sendMessage(CommandUtils.getCommandMessage("tpyes.executed", target.getName()));
					target.sendMessage(CommandUtils.getCommandMessage("tpa.player-accepted", user.getName()));
			
				    // The teleport happens Constants.ONE_SECOND * 3 ticks later and moves the
				    // requester to the accepting player, not the other way round.
				    Bukkit.getScheduler().runTaskLater(AIOP.instance, new Runnable() {
                        public void run() {
                        	target.teleport(user);
                		    ConfigUtils.getDataConfig().set("players."+target.getName().toLowerCase()+".temp.tpa.teleporting-in-progress", false);
                		    ConfigUtils.saveDataConfig();
                        }
                    }, Constants.ONE_SECOND * 3);
				}
				return;
			}
				
			//TPNO
			else if(cmdName.equals("tpno")) {
				
				// Same lookup as tpyes; declining marks the request answered and clears it with no
				// teleport, leaving the requester's sent-request entry in place.
				String requesterName = ConfigUtils.getDataConfig().getString("players."+user.getName().toLowerCase()+".temp.tpa.received-request");
				if(requesterName != null) {
					User target = new User(requesterName);
					
					if(target.isOffline()) {
						user.sendMessage(CommandUtils.getCommandMessage("tpno.player-offline", target.getName()));
						return;
					}
					
					ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.action-request", true);
					ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".temp.tpa.received-request", null);
					ConfigUtils.saveDataConfig();
					
					user.sendMessage(CommandUtils.getCommandMessage("tpno.executed", target.getName()));
					target.sendMessage(CommandUtils.getCommandMessage("tpa.player-rejected", user.getName()));
    		    }
				return;
			}
				
			//VANISH
			else if(cmdName.equals("vanish")) {
								
				// The vanish state comes from the data config under the lowercase name; an absent
				// key reads as false, meaning not vanished.
				boolean isVanished = ConfigUtils.getDataConfig().getBoolean("players."+user.getName().toLowerCase()+".isVanished");
					
				if(!isVanished) {
					// Vanishing combines invisibility, with 999999 as both duration and amplifier,
					// with hiding the sender from each other online player; both are reversed when
					// toggling back.
					user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999, 999999));
					// The online players are turned into an array on each pass and wrapped in a
					// User; the sender is skipped. Only players online at this moment are
					// affected.
					for(int i = 0; i < Bukkit.getOnlinePlayers().size(); i++) {
						User target = new User(((Player)Bukkit.getOnlinePlayers().toArray()[i]).getName());
						if(!target.equals(user)) {
							target.hideUser(user);
						}
					}
					ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".isVanished", true);
					ConfigUtils.saveDataConfig();
							
					user.sendMessage(CommandUtils.getCommandMessage("vanish.yourself.vanished"));
					return;
				}
				user.removePotionEffect(PotionEffectType.INVISIBILITY);
				for(int i = 0; i < Bukkit.getOnlinePlayers().size(); i++) {
					User target = new User(((Player)Bukkit.getOnlinePlayers().toArray()[i]).getName());
					if(!target.equals(user)) {
									
						target.showUser(user);
					}
				}
							
				ConfigUtils.getDataConfig().set("players."+user.getName().toLowerCase()+".isVanished", false);
				ConfigUtils.saveDataConfig();
							
				user.sendMessage(CommandUtils.getCommandMessage("vanish.yourself.unvanished"));
				return;
			}
				
				
			//KILL
        	else if(cmdName.equals("kill")) {
        		
        		if(args.length < 1) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
				User target = new User(arg0);
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("kill.errors.player-is-offline", target.getName()));
					return;
				}
				// The target is put in survival first because players in creative or spectator
				// take no damage; the huge damage value then kills them.
				target.setGameMode(GameMode.SURVIVAL);
				target.dealDamage(999999999);
				// Killing yourself sends one message and skips the victim notice.
				if(user.equals(target)) {
					user.sendMessage(CommandUtils.getCommandMessage("kill.you-killed-yourself"));
					return;
				}
				user.sendMessage(CommandUtils.getCommandMessage("kill.you-killed-player", target.getName()));
				target.sendMessage(CommandUtils.getCommandMessage("kill.you-have-been-killed", user.getName()));
				return;
        	}
        	
        	//KICK
        	else if(cmdName.equals("kick")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
				User target = new User(arg0);
				
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("kick.errors.player-is-offline", target.getName()));
					return;
				}
				
				String reason = "";
				
            	if(args.length >= 2) {
		            int i = 1;
		            while(i < args.length) {
		            	reason = reason+args[i]+" ";
		            	i++;
		            }
		            reason = reason.substring(0, reason.length()-1);
		        }
            	else {
            		reason = CommandUtils.getDefaultKickMessage();
            	}
				
				// Unlike the console kick, a player also needs the color permission, read from
				// config with aiop.command.kick.colors as fallback; without it '&' codes stay
				// literal.
				if(ConfigUtils.getConfig().getBoolean("commands.kick.allow-colors")) {
					String permission = ConfigUtils.getConfig().getString("commands.kick.colors-permission");
					if(permission == null) {
						permission = "aiop.command.kick.colors";
					}
					if(user.hasPermission(permission)) {
						reason = ChatColor.translateAlternateColorCodes('&', reason);
					}
				}
				// The sender is passed so the kick prefix can include who issued the kick.
				target.kick(CommandUtils.getKickPrefix(user, target)+reason);
				user.sendMessage(CommandUtils.getCommandMessage("kick.you-kicked-player", target.getName(), reason));
				return;
        	}
        	
        	//BAN
        	else if(cmdName.equals("ban")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		String reason = "";
				
				if(args.length >= 2) {
		        	int i = 1;
		        	while(i < args.length) {
		            	reason = reason+args[i]+" ";
		            	i++;
		        	}
		        	reason = reason.substring(0, reason.length()-1);
				}
				else {
					reason = CommandUtils.getDefaultBanMessage();
				}
				
				// Color codes need both the config switch and the sender's permission, with
				// aiop.command.ban.colors as the fallback node.
				if(ConfigUtils.getConfig().getBoolean("commands.ban.allow-colors")) {
					String permission = ConfigUtils.getConfig().getString("commands.ban.colors-permission");
					if(permission == null) {
						permission = "aiop.command.ban.colors";
					}
					if(user.hasPermission(permission)) {
						reason = ChatColor.translateAlternateColorCodes('&', reason);
					}
				}
				
				// The target is created after the reason is built and the sender is recorded as
				// the banner; the confirmation echoes arg0 as typed.
				User target = new User(arg0);
				target.ban(reason, user);
				user.sendMessage(CommandUtils.getCommandMessage("ban.you-banned-player", arg0, reason));
				return;
        	}
        	
        	//UNBAN
        	else if(cmdName.equals("unban")) {
        		
        		if(args.length < 1) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		OfflineUser offlineUser = new OfflineUser(arg0);
        		
				// Same three-key check as the console unban, with names shown in lowercase.
				if(ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".bannedBy.name") == null || ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".bannedBy.nickname") == null || ConfigUtils.getBansConfig().getString("bans."+offlineUser.getName().toLowerCase()+".reason") == null) {		                	
					user.sendMessage(CommandUtils.getCommandMessage("unban.errors.player-is-not-banned", offlineUser.getName().toLowerCase()));
            		return;	
				}
				
				ConfigUtils.getBansConfig().set("bans."+offlineUser.getName().toLowerCase(), null);
			    ConfigUtils.saveBansConfig();
			    
			    user.sendMessage(CommandUtils.getCommandMessage("unban.you-unbanned-player", offlineUser.getName().toLowerCase()));
				return;
        	}
        	
        	//SPEED
        	else if(cmdName.equals("speed")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		float speed = 0;
        		
        		//If first argument is not a valid number, the exception will be caught when parsing
        		try {
					// Any text that is not a float lands in the catch with the invalid-speed
					// message. Values above 10 are rejected and negatives are raised to 0, leaving
					// a range of 0 to 10.
					speed = Float.parseFloat(arg0);
					if(speed > 10) {
						user.sendMessage(CommandUtils.getCommandMessage("speed.errors.too-big-speed", arg0));
						return;
					}
					if(speed < 0) {
						speed = 0;
					}
				} catch(NumberFormatException e) {
					user.sendMessage(CommandUtils.getCommandMessage("speed.errors.invalid-speed", arg0));
					return;
				}
        		
        		boolean isFlying = user.isFlying();
        		
        		if(args.length == 1) {
        			if(isFlying) {
        				// Dividing by 10 maps the 0 to 10 scale onto Bukkit's 0.0 to 1.0 speed, so
        				// "4" sets 0.4. With one argument the current flight state picks which
        				// speed changes.
        				user.setFlyingSpeed(speed / 10f);
        				user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
        				return;
        			}
        			user.setWalkingSpeed(speed / 10f);
    				user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
    				return;
        		}
        		
        		// A second argument chooses explicitly: these aliases select flying and the next
        		// list selects walking. "fly" and "walk" are also what flyspeed and walkspeed
        		// pass.
        		if(arg1.equals("flying") || arg1.equals("flyingSpeed") || arg1.equals("flying_speed") || arg1.equals("fly") || arg1.equals("flight") || arg1.equals("flySpeed") || arg1.equals("fly_speed")) {
        			user.setFlyingSpeed(speed / 10f);
    				user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
    				return;
        		}
        		
        		if(arg1.equals("walking") || arg1.equals("walkingSpeed") || arg1.equals("walking_speed") || arg1.equals("walk") || arg1.equals("walkSpeed") || arg1.equals("walk_speed")) {
        			user.setWalkingSpeed(speed / 10f);
    				user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
    				return;
        		}
        		
        		// An unrecognised second word falls back to the flight state, as in the
        		// one-argument form.
        		if(isFlying) {
    				user.setFlyingSpeed(speed / 10f);
    				user.sendMessage(CommandUtils.getCommandMessage("speed.flying-speed.you-set-your-flying-speed", CommandUtils.getOptimalNumberDisplay(speed)));
    				return;
    			}
    			user.setWalkingSpeed(speed / 10f);
				user.sendMessage(CommandUtils.getCommandMessage("speed.walking-speed.you-set-your-walking-speed", CommandUtils.getOptimalNumberDisplay(speed)));
				return;
        	}
        	
        	//FLYSPEED
        	else if(cmdName.equals("flyspeed")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		// Rewrites "/flyspeed 3" into speed with args {"3","fly"}, forcing the flying
        		// branch whether or not the player is flying.
        		executeCommand(user, "speed", "speed", arg0, "fly", arguments, new String[] {arg0, "fly"});
        		return;
        	}
        	
        	//WALKSPEED
        	else if(cmdName.equals("walkspeed")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		// Rewrites "/walkspeed 3" into speed with args {"3","walk"}, forcing the walking
        		// branch.
        		executeCommand(user, "speed", "speed", arg0, "walk", arguments, new String[] {arg0, "walk"});
        		return;
        	}
        	
        	//FIREBALL
        	else if(cmdName.equals("fireball")) {
        		// The fireball is launched from the sender with incendiary turned off, so its
        		// explosion sets no fires, and its velocity is the look direction doubled.
        		Fireball fireball = user.getBukkitPlayer().launchProjectile(Fireball.class);
        		fireball.setIsIncendiary(false);
        		fireball.setVelocity(user.getLocation().getDirection().multiply(2));
        		return;
        	}
        	
        	//LIGHTNING
        	else if(cmdName.equals("lightning")) {
        		
        		if(args.length == 0) {
        			// Without a name, lightning hits the block the sender is looking at, up to
        			// 1000 blocks away.
        			user.getLocation().getWorld().strikeLightning(user.getBukkitPlayer().getTargetBlock(null, 1000).getLocation());
        			return;
        		}
        		
        		User target = new User(arg0);
				
				if(target.isOffline()) {
					user.sendMessage(CommandUtils.getCommandMessage("lightning.errors.player-is-offline", target.getName()));
					return;
				}
				
				// With a name the strike lands at the target's location in the target's world.
				target.getLocation().getWorld().strikeLightning(target.getLocation());
				user.sendMessage(CommandUtils.getCommandMessage("lightning.you-smited-player", target.getName()));
				return;
        	}
        	
        	//SETMAXHEALTH
        	else if(cmdName.equals("setmaxhealth")) {
        		
        		if(args.length == 0) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        		
        		try {
        			// The number is in hearts, while Bukkit health counts half-hearts, hence the
        			// doubling: "10" gives a max health of 20.
        			long maxHealth = Long.parseLong(arg0);
        			
        			if(args.length == 1) {
        				try {
        					user.getBukkitPlayer().setMaxHealth(maxHealth * 2);
        					user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.your-max-health-has-been-set", CommandUtils.getOptimalNumberDisplay(maxHealth)));
        					return;
        				} catch(NumberFormatException e) {
        					user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        					return;
        				}
        			}
        			
        			// Here the target is the second argument, unlike most commands above where it
        			// is the first.
        			User target = new User(arg1);
        			if(target.isOffline()) {
        				user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.errors.player-is-offline", arg1));
	        			return;
	        		}
        			target.getBukkitPlayer().setMaxHealth(maxHealth * 2);
        			target.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.player-has-set-your-max-health", user.getName(), CommandUtils.getOptimalNumberDisplay(maxHealth)));
        			user.sendMessage(CommandUtils.getCommandMessage("setmaxhealth.you-set-player-max-health", target.getName(), arg0));
        			return;
        		}catch(IllegalArgumentException e) {
        			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
        			return;
        		}
        	}
        	
        	//HOME
        	else if(cmdName.equals("home")) {
        		
        		// Without a stored home the sender is told so and not moved.
        		if(LocationUtils.getHome(user) == null) {
        			user.sendMessage(CommandUtils.getCommandMessage("home.errors.you-dont-have-a-home"));
        			return;
        		}
        		
    			user.teleport(LocationUtils.getHome(user));
        		user.sendMessage(CommandUtils.getCommandMessage("home.you-teleported-to-your-home"));
        		return;
        	}
        	
        	//SETHOME
        	else if(cmdName.equals("sethome")) {
        		// The home is stored through LocationUtils from the sender, and home above reads
        		// it back through the same class.
        		LocationUtils.setHome(user);
        		user.sendMessage(CommandUtils.getCommandMessage("sethome.you-set-your-home"));
        		return;
        	}
        	
        	//AFK
        	else if(cmdName.equals("afk")) {
        		// AFK is a toggle, and both directions are announced to every player through
        		// broadcastMessage.
        		if(user.isAFK()) {
        			user.setIsAFK(false);
        			ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-not-longer-afk", user.getName()));
        			return;
        		}
        		user.setIsAFK(true);
        		ChatUtils.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-now-afk", user.getName()));
        		return;
        	}
		}
	} catch(Exception e) {
		// Any Exception thrown while a command runs ends here, though not one thrown inside a
		// scheduled task, which runs later. The player gets the generic message only while still
		// online; otherwise, including every console run, it goes to standard output without
		// colors.
		if(user != null && user.isOnline()) {
			user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
		}
		else {
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
		}
	} catch(Error err) {
		// Error is caught as well, so even failures that are not Exceptions become the same
		// generic message instead of propagating out of the command.
		if(user != null && user.isOnline()) {
			user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
		}
		else {
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
		}
	}
	
  }
  
}
