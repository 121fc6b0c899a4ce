// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Stand-in server: a player and all its state; every message it is sent is kept (and printed as "[name] text" when the server echoes). */
public class CraftPlayer extends CraftEntity implements Player {

	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle = new EntityPlayer();
	private final List<String> received = new CopyOnWriteArrayList<>();
	private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
	private final Set<UUID> hidden = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
	private final CraftInventory enderChest = new CraftInventory(InventoryType.ENDER_CHEST, InventoryType.ENDER_CHEST.getDefaultSize(), "Ender Chest");
	private String displayName;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private double maxHealth = 20;
	private int foodLevel = 20;
	private boolean allowFlight;
	private boolean flying;
	private float walkSpeed = 0.2f;
	private float flySpeed = 0.1f;
	private boolean op;
	private boolean online;
	private boolean playedBefore;
	private boolean dead;
	private String kickMessage;
	private InventoryView openView;

	public CraftPlayer(CraftServer server, String name, UUID uuid, Location location) {
		super(EntityType.PLAYER, uuid, location);
		this.server = server;
		this.name = name;
		this.displayName = name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		if (server.isEcho()) {
			System.out.println("[" + name + "] " + ChatColor.stripColor(message));
		}
	}

	/** Every message this player was sent, oldest first. */
	public List<String> getReceivedMessages() {
		return received;
	}

	/** A "/..." line is a command (PlayerCommandPreprocessEvent, then dispatch); anything else is chat (AsyncPlayerChatEvent). */
	@Override
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
			server.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return;
			}
			System.out.println(name + " issued server command: " + event.getMessage());
			server.dispatchCommand(this, event.getMessage().substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, msg, new java.util.LinkedHashSet<Player>(server.getOnlinePlayers()));
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
		for (Player recipient : event.getRecipients()) {
			recipient.sendMessage(line);
		}
		System.out.println(ChatColor.stripColor(line));
	}

	@Override
	public void kickPlayer(String message) {
		if (online) {
			kickMessage = message;
			System.out.println(name + " lost connection: " + ChatColor.stripColor(message));
			server.quit(this);
		}
	}

	/** The message of the last kick or refused login, or null. */
	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String message) {
		kickMessage = message;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** A value set through an attachment (the latest wins), else the declared default, else op status. */
	@Override
	public boolean hasPermission(String perm) {
		String key = perm.toLowerCase();
		Boolean value = null;
		for (PermissionAttachment attachment : attachments) {
			Boolean set = attachment.getPermissions().get(key);
			if (set != null) {
				value = set;
			}
		}
		if (value != null) {
			return value;
		}
		Permission declared = server.getDeclaredPermission(key);
		return declared != null ? declared.getDefault().getValue(op) : op;
	}

	@Override
	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment attachment = new PermissionAttachment(plugin, this);
		attachments.add(attachment);
		return attachment;
	}

	@Override
	public void removeAttachment(PermissionAttachment attachment) {
		if (!attachments.remove(attachment)) {
			throw new IllegalArgumentException("Given attachment is not part of Permissible object " + this);
		}
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return online;
	}

	/** Set by the server when the player joins or leaves. */
	/** A player who leaves loses the permission attachments that plug-ins gave, as a new login starts without them. */
	public void setOnline(boolean online, boolean playedBefore) {
		this.online = online;
		this.playedBefore = playedBefore;
		if (!online) {
			attachments.clear();
		}
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public Inventory getEnderChest() {
		return enderChest;
	}

	/** Opens the inventory over the player's own (InventoryOpenEvent); null when a handler cancels it. */
	@Override
	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		InventoryView view = new InventoryView(inv, this);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		openView = view;
		return view;
	}

	/** The view the player has open, or null. */
	public InventoryView getOpenInventory() {
		return openView;
	}

	/** Closes the open view, if any (InventoryCloseEvent). */
	public void closeInventory() {
		InventoryView view = openView;
		if (view != null) {
			openView = null;
			server.getPluginManager().callEvent(new InventoryCloseEvent(view));
		}
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	/** Creative and spectator may fly; survival and adventure may not. */
	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
		flying = mode == GameMode.SPECTATOR || (flying && allowFlight);
	}

	@Override
	public int getFoodLevel() {
		return foodLevel;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	@Override
	public double getHealth() {
		return health;
	}

	/** Health must lie between 0 and the maximum; 0 kills the player. */
	@Override
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
		}
		this.health = health;
		if (health == 0 && online && !dead) {
			server.death(this);
		}
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(double health) {
		if (health <= 0) {
			throw new IllegalArgumentException("Max health must be greater than 0");
		}
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	@Override
	public void damage(double amount) {
		damage(amount, null);
	}

	/**
	 * Deals damage as the server does: nothing in creative or spectator; otherwise an
	 * EntityDamageEvent (EntityDamageByEntityEvent when there is a source) that may be cancelled,
	 * then the health loss, and death at 0. Returns whether the damage was dealt.
	 */
	public boolean damage(double amount, Entity source) {
		if (!online || dead || gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR) {
			return false;
		}
		EntityDamageEvent event = source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
				: new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		setLastDamageCause(event);
		health = Math.max(0, health - event.getDamage());
		if (health == 0) {
			server.death(this);
		}
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	/** Marks the player dead or alive (the server's death and respawn do it). */
	public void setDead(boolean dead) {
		this.dead = dead;
		if (dead) {
			health = 0;
			synchronized (effects) {
				effects.clear();
			}
		} else {
			health = maxHealth;
			foodLevel = 20;
		}
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying = flying && flight;
	}

	@Override
	public boolean isFlying() {
		return flying;
	}

	@Override
	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		flying = value;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	@Override
	public void setWalkSpeed(float value) {
		checkSpeed(value);
		walkSpeed = value;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	@Override
	public void setFlySpeed(float value) {
		checkSpeed(value);
		flySpeed = value;
	}

	private static void checkSpeed(float value) {
		if (value < -1f || value > 1f) {
			throw new IllegalArgumentException(value + " is too " + (value < 0 ? "low" : "high"));
		}
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		synchronized (effects) {
			effects.put(effect.getType(), effect);
		}
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		synchronized (effects) {
			effects.remove(type);
		}
	}

	/** The active effects, with their remaining ticks. */
	public List<PotionEffect> getActivePotionEffects() {
		synchronized (effects) {
			return new ArrayList<>(effects.values());
		}
	}

	/** One server tick: effects run down and end. */
	public void tickEffects() {
		synchronized (effects) {
			for (PotionEffect e : new ArrayList<>(effects.values())) {
				if (e.getDuration() <= 1) {
					effects.remove(e.getType());
				} else {
					effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
				}
			}
		}
	}

	@Override
	public void hidePlayer(Player player) {
		hidden.add(player.getUniqueId());
	}

	@Override
	public void showPlayer(Player player) {
		hidden.remove(player.getUniqueId());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getUniqueId());
	}

	/** Moves the player (a dead player cannot be moved). */
	@Override
	public boolean teleport(Location location) {
		return !dead && super.teleport(location);
	}

	/** Launches a fireball from the eyes along the look direction, added to the world's entities. */
	@Override
	public <T extends Entity> T launchProjectile(Class<? extends T> projectile) {
		if (!projectile.isAssignableFrom(CraftFireball.class) && projectile != Fireball.class) {
			throw new IllegalArgumentException("Cannot launch " + projectile.getSimpleName());
		}
		Location eye = getEyeLocation();
		CraftFireball fireball = new CraftFireball(eye);
		fireball.setVelocity(eye.getDirection());
		((CraftWorld) getWorld()).getEntities().add(fireball);
		return projectile.cast(fireball);
	}

	/** The first solid block along the look direction within maxDistance, or the (air) block at that distance. */
	@Override
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		org.bukkit.util.Vector dir = eye.getDirection();
		double x = eye.getX();
		double y = eye.getY();
		double z = eye.getZ();
		for (double d = 0; d < maxDistance && y >= CraftWorld.GROUND; d += 0.05) {
			x += dir.getX() * 0.05;
			y += dir.getY() * 0.05;
			z += dir.getZ() * 0.05;
		}
		Location block = new Location(getWorld(), Math.floor(x), Math.floor(y), Math.floor(z));
		return () -> block.clone();
	}

	private Location getEyeLocation() {
		Location eye = getLocation();
		return new Location(eye.getWorld(), eye.getX(), eye.getY() + 1.62, eye.getZ(), eye.getYaw(), eye.getPitch());
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
