/*
 * Wraps one server player, found by name or given directly, and offers player actions and state
 * that work whether or not that player is online. Each action first recomputes the online flag
 * from the player captured at construction. Online calls pass through to the Bukkit player, while
 * offline calls do nothing or return a fixed default such as survival mode, a full food bar or the
 * first world's spawn. Per-player values such as nickname, rank, last location, AFK flag and bans
 * are read from and written to ConfigUtils' data and bans configs under keys built from the
 * lowercased name. Powertool command lists live in UserData's in-memory map, which is reloaded
 * before each powertool read or write and written back after each change.
 */
package com.valbetor.minkizz;

import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.Menu;
import com.valbetor.minkizz.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class User extends OfflineUser {
	
	/**
	 * Bukkit player found at construction, or null when the player was offline then; it is never
	 * reassigned, so a User stays offline even if the player joins later.
	 */
	private Player player;
	private boolean playerIsOnline;
	private HashMap<Material, List<String>> powertools = new HashMap<Material, List<String>>(); //What commands the player has for each item
	/**
	 * Name given at construction; getName falls back to it while offline.
	 */
	private String name;

	//Players
	@SuppressWarnings("deprecation")
	public User(String playerName){
		super(playerName);
		
		// Bukkit.getPlayer finds only online players, so an offline name leaves player null.
		Player player = Bukkit.getPlayer(playerName);
		if(player == null){
			playerIsOnline = false;
		}else{
			playerIsOnline = true;
		}
		this.player = player;
		this.name = playerName;
	}
	
	@SuppressWarnings("deprecation")
	public User(Player player){
		super(player);
		
		if(player == null){
			playerIsOnline = false;
		}else{
			playerIsOnline = true;
		}
		this.player = player;
		// super.getName() calls OfflineUser's version directly, skipping this class's override.
		this.name = super.getName();
	}
	
	/**
	 * Recomputes the flag from the player field; every player action calls this before checking
	 * the flag.
	 */
	private void updatePlayerIsOnline(){
		if(player == null){
			playerIsOnline = false;
		}else{
			playerIsOnline = true;
		}
	}
	
	//Functions for player
	public String getDisplayName(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getDisplayName();
		}
		// Offline users get a placeholder built from the object hash, so two User objects for the
		// same offline name show different names.
		return "User_" + hashCode();
	}
	
	public String getNickname(){
		// The key uses the lowercased name, so "Steve" reads players.steve.nickname; with no
		// stored nickname the display name is returned.
		String nickname = ConfigUtils.getDataConfig().getString("players." + getName().toLowerCase() + ".nickname");
		if(nickname != null){
			return nickname;
		}
		return this.getDisplayName();
	}
	
	public Location getLocation(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getLocation();
		}
		// Offline users are placed at the spawn of the first loaded world.
		return Bukkit.getWorlds().get(0).getSpawnLocation();
	}
	
	public boolean isOp(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.isOp();
		}
		return false;
	}
	
	public boolean hasPermission(String permission){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.hasPermission(permission);
		}
		return false;
	}
	
	public String getName(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return getBukkitPlayer().getName();
		}
		return name;
	}
	
	public void setRank(String rank){
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".rank", rank);
		ConfigUtils.saveDataConfig();
		// Permissions are rebuilt after the save so the new rank takes effect at once; offline
		// users only get the saved value.
		if(playerIsOnline){
			PermissionUtils.initPlayerPermissions(this);
		}
	}
	
	public PlayerInventory getInventory(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getInventory();
		}
		// The server makes no player inventory without a player, so an offline user has none.
		return null;
	}
	
	public Inventory getEnderChest(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getEnderChest();
		}
		// Offline, a new empty ender chest inventory is returned; it is not tied to the player's
		// stored ender chest, and nothing here keeps it.
		return Bukkit.createInventory(null, InventoryType.ENDER_CHEST);
	}
	
	public void openInventory(Inventory inventory){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.openInventory(inventory);
		}
	}
	
	public GameMode getGameMode(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getGameMode();
		}
		return GameMode.SURVIVAL;
	}
	
	public void setGameMode(GameMode gamemode){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setGameMode(gamemode);
		}
	}
	
	public int getFoodLevel(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getFoodLevel();
		}
		// Offline users report 20, the game's full food bar.
		return 20;
	}
	
	public void setFoodLevel(int foodLevel){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setFoodLevel(foodLevel);
		}
	}
	
	//Yes this returns a double. BUT health is internally saved in 2 * actual hearts
	public double getHealthLevel(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getHealth();
		}
		// By the rule above, the offline default of 10 is five hearts.
		return 10D;
	}
	
	public void setHealthLevel(double healthLevel){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setHealth(healthLevel);
		}
	}
	
	public boolean canFly(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getAllowFlight();
		}
		return false;
	}
	
	public void setCanFly(boolean canFly){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setAllowFlight(canFly);
		}
	}
	
	public boolean isFlying(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.isFlying();
		}
		return false;
	}
	
	public void setIsFlying(boolean isFlying){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setFlying(isFlying);
		}
	}
	
	public void teleport(User user){
		updatePlayerIsOnline();
		
		// Both sides must be online, because an offline target's getLocation would give the first
		// world's spawn.
		if(playerIsOnline && user.isOnline()){
			player.teleport(user.getLocation());
		}
	}
	
	public void teleport(Location location){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.teleport(location);
		}
	}
	
	public void teleport(Entity entity){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.teleport(entity);
		}
	}
	
	public void showUser(User user){
		updatePlayerIsOnline();
		
		// showPlayer and hidePlayer need the other side's Bukkit player, which is null when that
		// user is offline, hence the double check.
		if(playerIsOnline && user.isOnline()){
			player.showPlayer(user.getBukkitPlayer());
		}
	}
	
	public void hideUser(User user){
		updatePlayerIsOnline();
		
		if(playerIsOnline && user.isOnline()){
			player.hidePlayer(user.getBukkitPlayer());
		}
	}
	
	public void kick(String kickMessage){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.kickPlayer(kickMessage);
		}
	}
	
	public void dealDamage(double damage){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.damage(damage);
		}
	}
	
	public PermissionAttachment createAttachment(Plugin plugin){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.addAttachment(plugin);
		}
		// Offline, the attachment is built with a null holder instead of being added to a player.
		return new PermissionAttachment(plugin, null);
	}
	
	public void setWalkingSpeed(float speed){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setWalkSpeed(speed);
		}
	}
	
	public void setFlyingSpeed(float speed){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setFlySpeed(speed);
		}
	}
	
	public void addPotionEffect(PotionEffect potionEffect){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.addPotionEffect(potionEffect);
		}
	}
	
	public void removePotionEffect(PotionEffectType potionType){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.removePotionEffect(potionType);
		}
	}
	
	public EntityDamageEvent getLastDamageCause(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			return player.getLastDamageCause();
		}
		// Offline, a placeholder event with no entity, no cause and zero damage is returned.
		return new EntityDamageEvent(null, null, 0.0);
	}
	
	public void clearInventory(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.getInventory().clear();
		}
	}
	
	/**
	 * Items go back into the same slot numbers they had in the source. Null and AIR slots are
	 * skipped and stay empty after the clear. Nothing is done for an offline user.
	 */
	public void setInventory(Inventory inv){
		clearInventory();
		// clearInventory has just refreshed the online flag, so this check is current.
		if(!playerIsOnline){
			return;
		}
		int i = 0;
		
		for(ItemStack item : inv.getContents()){
			if(item != null && item.getType() != Material.AIR){
				getInventory().setItem(i, item);
			}
			
			// The index also advances for skipped slots, so contents [sword, null, apple] put the
			// sword in slot 0 and the apple in slot 2.
			i++;
		}
	}
	
	/**
	 * Same as the Inventory overload but reads a plain array; array positions become slot numbers
	 * and null or AIR entries leave their slot empty.
	 */
	public void setInventory(ItemStack[] inv){
		clearInventory();
		if(!playerIsOnline){
			return;
		}
		int i = 0;
		
		for(ItemStack item : inv){
			if(item != null && item.getType() != Material.AIR){
				getInventory().setItem(i, item);
			}
			
			i++;
		}
	}
	
	@Override
	public void ban(String reason, User bannedBy){
		updatePlayerIsOnline();
		
		//Add to bans list
		ConfigUtils.getBansConfig().set("bans." + getName().toLowerCase() + ".reason", reason);
		// These lines share the key bans.<lowercased name>, so a second ban of the same name
		// overwrites the first.
		ConfigUtils.getBansConfig().set("bans." + getName().toLowerCase() + ".bannedBy.nickname", bannedBy.getNickname());
		ConfigUtils.getBansConfig().set("bans." + getName().toLowerCase() + ".bannedBy.name", bannedBy.getName());
		ConfigUtils.saveBansConfig();
		
		//Kick player
		if(playerIsOnline){
			// The ban reason doubles as the kick message.
			kick(reason);
		}
	}
	
	/**
	 * Shows the player under another player's name; undisguise gives back the own name.
	 */
	public void disguisePlayer(String playerName){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setDisplayName(playerName);
		}
	}
	
	public void undisguise(){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.setDisplayName(player.getName());
		}
	}
	
	public void kill(){
		//Set to survival, because you can't deal damage in creative
		setGameMode(GameMode.SURVIVAL);
		
		// The damage is far above the default 20 health, so one hit kills; offline, nothing
		// happens.
		dealDamage(999999999D);
	}
	
	//Powertools
	public void addPowertool(Material material, String command){
		// Reloads the map from UserData first so the edit starts from the shared copy.
		updateData();
		
		// This is the list stored in the map itself, so the add below changes it in place; null
		// means the material has no commands yet.
		List<String> oldList = getCommandsForPowertool(material);
		if(oldList == null){
			oldList = new ArrayList<String>();
		}
		
		//for multiple commands to one powertool
		int oldListLength = oldList.size();
		
		if(!command.startsWith("/")){
			// Commands are stored with a leading slash, so "heal" becomes "/heal", the same form
			// executeCommand sends.
			command = "/" + command;
		}
		
		oldList.add(command);
		
		while(oldList.size() > (oldListLength + 1)){
			oldList.remove(oldList.size());
		}
		
		powertools.put(material, oldList);
		// Storing the map matters when updateData returned a fresh empty map that UserData did not
		// hold yet.
		UserData.setPowertools(getName().toLowerCase(), powertools);
	}
		
	public void removePowertool(Material material){
		updateData();
		
		// Drops every command bound to the material at once.
		powertools.remove(material);
		UserData.setPowertools(getName().toLowerCase(), powertools);
	}
		
	public List<String> getCommandsForPowertool(Material material){
		updateData();
		
		// Null when the material has no commands.
		return powertools.get(material);
	}
	
	public HashMap<Material, List<String>> getPowertools(){
		updateData();
		// When UserData already holds a map for this name, this is that same object, so callers'
		// changes reach it directly.
		return powertools;
	}
	
	public void sendMessage(String message){
		updatePlayerIsOnline();
		
		if(playerIsOnline){
			player.sendMessage(message);
		}
	}
	
	public void sendMessage(List<String> messages){
		updatePlayerIsOnline();
		
		// A null list is ignored.
		if(playerIsOnline && messages != null){
			for(String message : messages){
				player.sendMessage(message);
			}
		}
	}
	
	public void executeCommand(String command){
		updatePlayerIsOnline();
		
		if(!command.startsWith("/")){
			command = "/" + command;
		}
		
		if(playerIsOnline){
			// A chat message starting with a slash makes the server run it as this player's
			// command.
			player.chat(command);
		}
	}
	
	public void openMenu(Menu menu){
		updatePlayerIsOnline();
		
		if(this.playerIsOnline){
			menu.show(this);
		}
	}
	
	public Location getLatestLocation(){
		// Missing coordinates read as 0, since getDouble returns 0 for absent keys.
		double x = ConfigUtils.getDataConfig().getDouble("players." + getName().toLowerCase() + ".latestLocation.x");
		double y = ConfigUtils.getDataConfig().getDouble("players." + getName().toLowerCase() + ".latestLocation.y");
		double z = ConfigUtils.getDataConfig().getDouble("players." + getName().toLowerCase() + ".latestLocation.z");
		float yaw = (float) ConfigUtils.getDataConfig().getDouble("players." + getName().toLowerCase() + ".latestLocation.yaw");
		float pitch = (float) ConfigUtils.getDataConfig().getDouble("players." + getName().toLowerCase() + ".latestLocation.pitch");
		
		String worldString = ConfigUtils.getDataConfig().getString("players." + getName().toLowerCase() + ".latestLocation.world");
		World world = null;
		if(worldString != null){
			world = Bukkit.getWorld(worldString);
		}
		
		// Null when no world was saved or that world is not loaded now.
		if(world == null){
			return null;
		}
		return new Location(world, x, y, z, yaw, pitch);
	}
	
	public void setLatestLocation(){
		// Offline, this saves the first world's spawn, because getLocation falls back to it.
		Location location = this.getLocation();
		
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.x", location.getX());
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.y", location.getY());
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.z", location.getZ());
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.yaw", location.getYaw());
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.pitch", location.getPitch());
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".latestLocation.world", location.getWorld().getName());
		
		ConfigUtils.saveDataConfig();
	}
	
	public boolean isAFK(){
		// A missing key reads as false.
		return ConfigUtils.getDataConfig().getBoolean("players." + getName().toLowerCase() + ".isAFK");
	}
	
	public void setIsAFK(boolean isAFK){
		ConfigUtils.getDataConfig().set("players." + getName().toLowerCase() + ".isAFK", isAFK);
		ConfigUtils.saveDataConfig();
	}
	
	private void updateData(){
		// Replaces the field with UserData's map for this name, or with a new empty map when none
		// is stored.
		powertools = UserData.getPowertools(getName().toLowerCase());
	}
	
	//Getters
	public Player getBukkitPlayer(){
		return this.player;
	}
	
	public boolean isOnline(){
		// Reflects the last updatePlayerIsOnline call, which always gives the same answer because
		// player never changes.
		return playerIsOnline;
	}
	
	public boolean isOffline(){
		return !playerIsOnline;
	}
}
