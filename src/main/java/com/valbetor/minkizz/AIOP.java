package com.valbetor.minkizz;

import com.valbetor.minkizz.commands.AIOPCommand;
import com.valbetor.minkizz.commands.BanCommand;
import com.valbetor.minkizz.commands.CalculateCommand;
import com.valbetor.minkizz.commands.ChatCommands;
import com.valbetor.minkizz.commands.ControlCommand;
import com.valbetor.minkizz.commands.DelkitCommand;
import com.valbetor.minkizz.commands.EconomyCommands;
import com.valbetor.minkizz.commands.ItemCommands;
import com.valbetor.minkizz.commands.KitsCommand;
import com.valbetor.minkizz.commands.NicknameCommand;
import com.valbetor.minkizz.commands.PlayerCommands;
import com.valbetor.minkizz.commands.RankCommands;
import com.valbetor.minkizz.commands.TpaCommand;
import com.valbetor.minkizz.commands.TpnoCommand;
import com.valbetor.minkizz.commands.TpyesCommand;
import com.valbetor.minkizz.commands.UtilsCommands;
import com.valbetor.minkizz.commands.VanishCommand;
import com.valbetor.minkizz.commands.WarpsCommand;
import com.valbetor.minkizz.listeners.ChatListeners;
import com.valbetor.minkizz.listeners.CustomCommandListeners;
import com.valbetor.minkizz.listeners.InventoryListeners;
import com.valbetor.minkizz.listeners.ItemListeners;
import com.valbetor.minkizz.listeners.PlayerListeners;
import com.valbetor.minkizz.listeners.PvPListeners;
import com.valbetor.minkizz.listeners.SignListeners;
import com.valbetor.minkizz.tabcompleters.AIOPCommandsTabCompleter;
import com.valbetor.minkizz.tabcompleters.ChatCommandsTabCompleter;
import com.valbetor.minkizz.tabcompleters.ItemCommandsTabCompleter;
import com.valbetor.minkizz.tabcompleters.PlayerCommandsTabCompleter;
import com.valbetor.minkizz.tabcompleters.RankCommandsTabCompleter;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.InventoryUtils;
import com.valbetor.minkizz.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Main plugin class. Besides config.yml it owns five YAML files (data, messages, commands, bans,
 * kits) in the plugin data folder and exposes itself through the static instance.
 */
public class AIOP extends JavaPlugin {

	private File dataConfigFile;
	private File messagesConfigFile;
	private File commandsConfigFile;
	private File bansConfigFile;
	private File kitsConfigFile;
	private FileConfiguration dataConfig;
	private FileConfiguration messagesConfig;
	private FileConfiguration commandsConfig;
	private FileConfiguration bansConfig;
	private FileConfiguration kitsConfig;
	/**
	 * Set at the start of onEnable and null before that, so static access from other classes only
	 * works once the plugin is enabled.
	 */
	public static AIOP instance;

	@Override
	public void onEnable() {
		super.onEnable();
		// Must be assigned before the two runnables run: the events one passes instance to
		// registerEvents, and the Command constructors read AIOP.instance.
		instance = this;
		long milliseconds = System.currentTimeMillis();
		// The five custom files are copied and loaded before either runnable runs, so listeners
		// and executors built in them see the loaded configurations.
		createCustomConfig();
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		// Writes config.yml only when it does not exist yet; an existing file is left as it is.
		saveDefaultConfig();
		// Permissions and the grammar corrector are initialised before any listener is registered,
		// in the same thread, so listeners are never registered ahead of that setup.
		Runnable eventsRunnable = new Runnable() {
			@Override
			public void run() {
				PermissionUtils.initPermissions();
				GrammarCorrector.init();
				// Register the ChatListeners.java class
				getServer().getPluginManager().registerEvents(new ChatListeners(), instance);
				// Register the CustomCommandListeners.java class
				getServer().getPluginManager().registerEvents(new CustomCommandListeners(), instance);
				// Register the PlayerListeners.java class
				getServer().getPluginManager().registerEvents(new PlayerListeners(), instance);
				// Register the SignListeners.java class
				getServer().getPluginManager().registerEvents(new SignListeners(), instance);
				// Register the InventoryListeners.java class
				getServer().getPluginManager().registerEvents(new InventoryListeners(), instance);
				// Register the ItemListeners.java class
				getServer().getPluginManager().registerEvents(new ItemListeners(), instance);
				// Register the PvPListeners.java class
				getServer().getPluginManager().registerEvents(new PvPListeners(), instance);
			}
		};
		// One executor instance serves many commands (for example, playerCommands handles gms,
		// gmc and gma), so any state an instance keeps is shared by all of its commands. Every
		// name here must be declared in plugin.yml. getCommand returns null for an unknown name,
		// and the resulting NullPointerException would stop the remaining registrations and the
		// rest of onEnable.
		Runnable commandsRunnable = new Runnable() {
			@Override
			public void run() {
				// Create an instance of PlayerCommands.java class
				PlayerCommands playerCommands = new PlayerCommands();
				// Create an instance of RankCommands.java class
				RankCommands rankCommands = new RankCommands();
				// Create an instance of UtilsCommands.java class
				UtilsCommands utilsCommands = new UtilsCommands();
				// Create an instance of EconomyCommands.java class
				EconomyCommands economyCommands = new EconomyCommands();
				// Create an instance of ItemCommands.java class
				ItemCommands itemCommands = new ItemCommands();
				// Create an instance of ChatCommands.java class
				ChatCommands chatCommands = new ChatCommands();
				// Create an instance of AIOPCommandsTabCompleter.java class
				AIOPCommandsTabCompleter aiopCommandsTabCompleter = new AIOPCommandsTabCompleter();
				// Create an instance of PlayerCommandsTabCompleter.java class
				PlayerCommandsTabCompleter playerCommandsTabCompleter = new PlayerCommandsTabCompleter();
				// Create an instance of RankCommandsTabCompleter.java class
				RankCommandsTabCompleter rankCommandsTabCompleter = new RankCommandsTabCompleter();
				// Create an instance of ItemCommandsTabCompleter.java class
				ItemCommandsTabCompleter itemCommandsTabCompleter = new ItemCommandsTabCompleter();
				// Create an instance of ChatCommandsTabCompleter.java class
				ChatCommandsTabCompleter chatCommandsTabCompleter = new ChatCommandsTabCompleter();
				// The aiop command
				new AIOPCommand();
				// Only aiop, gamemode, rank, item and chat get their own tab completers. Every
				// other command keeps the server's default completion.
				getCommand("aiop").setTabCompleter(aiopCommandsTabCompleter);
				// The gamemode command
				getCommand("gamemode").setExecutor(playerCommands);
				getCommand("gamemode").setTabCompleter(playerCommandsTabCompleter);
				// The rank command
				getCommand("rank").setExecutor(rankCommands);
				getCommand("rank").setTabCompleter(rankCommandsTabCompleter);
				// The gms command
				getCommand("gms").setExecutor(playerCommands);
				// The gmc command
				getCommand("gmc").setExecutor(playerCommands);
				// The gma command
				getCommand("gma").setExecutor(playerCommands);
				// The gmsp command
				getCommand("gmsp").setExecutor(playerCommands);
				// The nickname command
				new NicknameCommand();
				// The hat command
				getCommand("hat").setExecutor(playerCommands);
				// The feed command
				getCommand("feed").setExecutor(playerCommands);
				// The heal command
				getCommand("heal").setExecutor(playerCommands);
				// The fly command
				getCommand("fly").setExecutor(playerCommands);
				// The calculate command
				new CalculateCommand();
				// The spawn command
				getCommand("spawn").setExecutor(utilsCommands);
				// The setspawn command
				getCommand("setspawn").setExecutor(utilsCommands);
				// The balance command
				getCommand("balance").setExecutor(economyCommands);
				// The pay command
				getCommand("pay").setExecutor(economyCommands);
				// The tpa command
				new TpaCommand();
				// The tpyes command
				new TpyesCommand();
				// The tpno command
				new TpnoCommand();
				// The msg command
				getCommand("msg").setExecutor(utilsCommands);
				// The item command
				getCommand("item").setExecutor(itemCommands);
				getCommand("item").setTabCompleter(itemCommandsTabCompleter);
				// The skull command
				getCommand("skull").setExecutor(utilsCommands);
				// The vanish command
				new VanishCommand();
				// The tp command
				getCommand("tp").setExecutor(utilsCommands);
				// The control command
				new ControlCommand();
				// The reply command
				getCommand("reply").setExecutor(utilsCommands);
				// The broadcast command
				getCommand("broadcast").setExecutor(utilsCommands);
				// The kill command
				getCommand("kill").setExecutor(playerCommands);
				// The kick command
				getCommand("kick").setExecutor(playerCommands);
				// The ban command
				new BanCommand();
				// The unban command
				getCommand("unban").setExecutor(playerCommands);
				// The enderchest command
				getCommand("enderchest").setExecutor(itemCommands);
				// The invsee command
				getCommand("invsee").setExecutor(itemCommands);
				// The chat command
				getCommand("chat").setExecutor(chatCommands);
				getCommand("chat").setTabCompleter(chatCommandsTabCompleter);
				// The mute command
				getCommand("mute").setExecutor(chatCommands);
				// The speed command
				getCommand("speed").setExecutor(playerCommands);
				// The flyspeed command
				getCommand("flyspeed").setExecutor(playerCommands);
				// The walkspeed command
				getCommand("walkspeed").setExecutor(playerCommands);
				// The fireball command
				getCommand("fireball").setExecutor(playerCommands);
				// The powertool command
				getCommand("powertool").setExecutor(utilsCommands);
				// The lightning command
				getCommand("lightning").setExecutor(playerCommands);
				// The ping command
				getCommand("ping").setExecutor(utilsCommands);
				// The warp command
				getCommand("warp").setExecutor(utilsCommands);
				// The setwarp command
				getCommand("setwarp").setExecutor(utilsCommands);
				// The delwarp command
				getCommand("delwarp").setExecutor(utilsCommands);
				// The warps command
				new WarpsCommand();
				// The "setmaxhealth" command
				getCommand("setmaxhealth").setExecutor(playerCommands);
				// The "home" command
				getCommand("home").setExecutor(playerCommands);
				// The "sethome" command
				getCommand("sethome").setExecutor(playerCommands);
				// The "kit" command
				getCommand("kit").setExecutor(utilsCommands);
				// The "addkit" command
				getCommand("addkit").setExecutor(utilsCommands);
				// The "delkit" command
				new DelkitCommand();
				// The "kits" command
				new KitsCommand();
				// The "sudo" command
				getCommand("sudo").setExecutor(utilsCommands);
				// The "back" command
				getCommand("back").setExecutor(utilsCommands);
				// The "afk" command
				getCommand("afk").setExecutor(playerCommands);
			}
		};
		// Both run here, one after the other, on the thread that calls onEnable, so the plugin
		// manager and the command map are changed only from the server's own thread.
		eventsRunnable.run();
		commandsRunnable.run();
		System.out.println("[AIOP] Copyright (C) 2019 ExampleDev (Or ExampleMember on spigotmc.org)");
		// This measures config setup and the work done by both runnables.
		System.out.println("[AIOP] Loaded in " + (System.currentTimeMillis() - milliseconds) + " milliseconds.");
	}

	/**
	 * On shutdown, clears each online player's temporary state in data.yml.
	 */
	@Override
	public void onDisable() {
		super.onDisable();
		if (!Bukkit.getOnlinePlayers().isEmpty()) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				// A non-null controlledPlayer entry marks this player as controlling another one.
				if (ConfigUtils.getDataConfig().getString("players." + p.getName().toLowerCase() + ".temp.controlledPlayer") != null) {
					// In case the controlling player was invisible, remove the invisibility
					// effect, and give back the controller's own inventory before temp is cleared.
					p.removePotionEffect(PotionEffectType.INVISIBILITY);
					new User(p).setInventory(InventoryUtils.toContents(ConfigUtils.getDataConfig().get("players." + p.getName().toLowerCase() + ".temp.oldInventory.contents")));
				}
				// The whole temp section is removed for every online player, so none of it is
				// carried over to the next start.
				ConfigUtils.getDataConfig().set("players." + p.getName().toLowerCase() + ".temp", null);
			}
			// The save happens only inside the check, so data.yml is not written when nobody is
			// online.
			ConfigUtils.saveDataConfig();
		}
	}

	/**
	 * Returns null until createCustomConfig has run.
	 */
	public FileConfiguration getDataConfig() {
		return dataConfig;
	}

	public FileConfiguration getMessagesConfig() {
		return messagesConfig;
	}

	public FileConfiguration getCommandsConfig() {
		return commandsConfig;
	}

	public FileConfiguration getBansConfig() {
		return bansConfig;
	}

	public FileConfiguration getKitsConfig() {
		return kitsConfig;
	}

	/**
	 * Recreates the File if it is unset. A failed write is only printed, and callers get no signal
	 * of the failure.
	 */
	public void saveDataConfig() {
		if (dataConfigFile == null) {
			dataConfigFile = new File(getDataFolder(), "data.yml");
		}
		try {
			getDataConfig().save(dataConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveCommandsConfig() {
		if (commandsConfigFile == null) {
			commandsConfigFile = new File(getDataFolder(), "commands.yml");
		}
		try {
			getCommandsConfig().save(commandsConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveMessagesConfig() {
		if (messagesConfigFile == null) {
			messagesConfigFile = new File(getDataFolder(), "messages.yml");
		}
		try {
			getMessagesConfig().save(messagesConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveBansConfig() {
		if (bansConfigFile == null) {
			bansConfigFile = new File(getDataFolder(), "bans.yml");
		}
		try {
			getBansConfig().save(bansConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveKitsConfig() {
		if (kitsConfigFile == null) {
			kitsConfigFile = new File(getDataFolder(), "kits.yml");
		}
		try {
			getKitsConfig().save(kitsConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies each bundled file only when it is missing (saveResource with false never overwrites),
	 * then loads all five. A fresh YamlConfiguration is assigned before each load, so a load
	 * failure leaves an empty configuration rather than null. The file that failed is renamed to
	 * its name plus ".broken", so the empty configuration saved later does not overwrite it.
	 */
	public void createCustomConfig() {
		dataConfigFile = new File(getDataFolder(), "data.yml");
		messagesConfigFile = new File(getDataFolder(), "messages.yml");
		commandsConfigFile = new File(getDataFolder(), "commands.yml");
		bansConfigFile = new File(getDataFolder(), "bans.yml");
		kitsConfigFile = new File(getDataFolder(), "kits.yml");
		if (!dataConfigFile.exists()) {
			// All five files share the data folder as parent, so only the first mkdirs call that
			// runs actually creates anything.
			dataConfigFile.getParentFile().mkdirs();
			saveResource("data.yml", false);
		}
		if (!messagesConfigFile.exists()) {
			messagesConfigFile.getParentFile().mkdirs();
			saveResource("messages.yml", false);
		}
		if (!commandsConfigFile.exists()) {
			commandsConfigFile.getParentFile().mkdirs();
			saveResource("commands.yml", false);
		}
		if (!bansConfigFile.exists()) {
			bansConfigFile.getParentFile().mkdirs();
			saveResource("bans.yml", false);
		}
		if (!kitsConfigFile.exists()) {
			kitsConfigFile.getParentFile().mkdirs();
			saveResource("kits.yml", false);
		}
		dataConfig = new YamlConfiguration();
		messagesConfig = new YamlConfiguration();
		commandsConfig = new YamlConfiguration();
		bansConfig = new YamlConfiguration();
		kitsConfig = new YamlConfiguration();
		try {
			dataConfig.load(dataConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			dataConfigFile.renameTo(new File(getDataFolder(), "data.yml.broken"));
		}
		try {
			messagesConfig.load(messagesConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			messagesConfigFile.renameTo(new File(getDataFolder(), "messages.yml.broken"));
		}
		try {
			commandsConfig.load(commandsConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			commandsConfigFile.renameTo(new File(getDataFolder(), "commands.yml.broken"));
		}
		try {
			bansConfig.load(bansConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			bansConfigFile.renameTo(new File(getDataFolder(), "bans.yml.broken"));
		}
		try {
			kitsConfig.load(kitsConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			kitsConfigFile.renameTo(new File(getDataFolder(), "kits.yml.broken"));
		}
	}
	
}
