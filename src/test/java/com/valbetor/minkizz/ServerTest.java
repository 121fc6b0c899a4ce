package com.valbetor.minkizz;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the server does: each test loads the built classes and plugin.yml afresh on
 * the stand-in server, in its own folder, and enables it through AIOP.onEnable.
 */
abstract class ServerTest {

	/**
	 * A fresh folder per test, so files under plugins/AIOP never carry over from one test to the
	 * next.
	 */
	@TempDir
	File folder;
	CraftServer server;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		server.setEcho(false);
		CraftServer.runAndWait(() -> server.loadPlugin(new File("target/classes")));
		server.tick();
	}

	@AfterEach
	void stop() {
		server.disable();
	}

	/** Disables the plug-in and starts a new server on the same folder. */
	void restart() {
		// The folder is kept, so files saved before the restart are read again.
		stop();
		start();
	}

	CraftPlayer join(String name) {
		// A lambda cannot assign a local variable, so the one-element array carries the player
		// out.
		CraftPlayer[] player = new CraftPlayer[1];
		CraftServer.runAndWait(() -> player[0] = server.join(name));
		server.tick();
		return player[0];
	}

	CraftPlayer op(String name) {
		server.op(name);
		return join(name);
	}

	/** Joins a player whose own rank gives these permissions, set through the console's rank commands. */
	CraftPlayer joinWith(String name, String... permissions) {
		// The rank takes the player's name, so each such player has a rank of their own.
		console("rank create " + name);
		for (String permission : permissions) {
			console("rank permission add " + name + " " + permission);
		}
		console("aiop reload");
		console("rank set " + name + " " + name);
		return join(name);
	}

	/** What the player receives while the action runs, a tick included. */
	List<String> seen(CraftPlayer player, Runnable action) {
		// Cleared first, so only messages caused by this action are returned.
		player.getReceivedMessages().clear();
		CraftServer.runAndWait(action);
		server.tick();
		return new ArrayList<>(player.getReceivedMessages());
	}

	/** The player types a command or a chat line; returns what the player receives. */
	List<String> type(CraftPlayer player, String line) {
		return seen(player, () -> player.chat(line));
	}

	/** The console sends a command; returns what the console prints. */
	String console(String line) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			CraftServer.runAndWait(() -> server.dispatchCommand(server.getConsoleSender(), line));
			server.tick();
		} finally {
			// Restored even when the command throws, so later output reaches the real stream
			// again.
			System.setOut(out);
		}
		return printed.toString();
	}

	YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/AIOP/" + name));
	}

	/** Sets key/value pairs in a file of plugins/AIOP/ (a null value removes the key); restart() to apply. */
	void set(String name, Object... pairs) throws IOException {
		YamlConfiguration yaml = file(name);
		// Arguments must alternate key and value: an odd count throws
		// ArrayIndexOutOfBoundsException, and a key that is not a String throws
		// ClassCastException.
		for (int i = 0; i < pairs.length; i += 2) {
			yaml.set((String) pairs[i], pairs[i + 1]);
		}
		yaml.save(new File(folder, "plugins/AIOP/" + name));
	}

	/** The last message the player received. */
	static String last(CraftPlayer player) {
		List<String> received = player.getReceivedMessages();
		// Throws IndexOutOfBoundsException when the player has received nothing.
		return received.get(received.size() - 1);
	}
}
