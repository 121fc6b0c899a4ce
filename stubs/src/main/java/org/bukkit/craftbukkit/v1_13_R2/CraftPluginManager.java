// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in server: the loaded plug-ins, their listeners, and their enabling. Enabling waits for every
 * thread that onEnable starts, so the plug-in is fully set up when it returns.
 */
public class CraftPluginManager implements PluginManager, PluginLoader {

	private final CraftServer server;
	private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	CraftPluginManager(CraftServer server) {
		this.server = server;
	}

	void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Public methods only; Bukkit also finds the listener class's own non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	/** Calls each registered handler whose event type the event is, in registration order. */
	@Override
	public void callEvent(Event event) {
		// Priority and ignoreCancelled are ignored here; Bukkit calls handlers from LOWEST to
		// MONITOR and skips ignoreCancelled ones for cancelled events.
		for (Handler h : handlers) {
			if (h.plugin.isEnabled() && h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getDescription().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		for (Plugin p : plugins) {
			if (p.getDescription().getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	/** Runs onEnable and then waits for the threads it started. */
	@Override
	public void enablePlugin(Plugin plugin) {
		CraftServer.runAndWait(() -> ((JavaPlugin) plugin).setEnabled(true));
	}

	/** Runs onDisable, then drops the plug-in's pending tasks and listeners. */
	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		server.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	private static final class Handler {

		private final Listener listener;
		private final Method method;
		private final Plugin plugin;

		Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}
}
