// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Stand-in server: tasks wait for their tick, and each {@link #tick()} runs the ones due, in order. Safe to call from any thread. */
public class CraftScheduler implements BukkitScheduler {

	private final List<Task> pending = new ArrayList<>();
	private int nextId = 1;
	private long currentTick;

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	@Override
	public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		// A null plugin is accepted here, while CraftBukkit throws IllegalArgumentException.
		Task t = new Task(nextId++, plugin, task, currentTick + Math.max(1, delay));
		pending.add(t);
		return t;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public synchronized long getCurrentTick() {
		return currentTick;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		pending.removeIf(t -> t.plugin == plugin);
	}

	/** Advances one tick and runs every task due by then; a failing task is reported and the rest still run. */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Task t : pending) {
				if (t.runAt <= currentTick) {
					due.add(t);
				}
			}
			pending.removeAll(due);
		}
		due.sort(Comparator.comparingLong((Task t) -> t.runAt).thenComparingInt(t -> t.id));
		for (Task t : due) {
			try {
				t.task.run();
			} catch (Throwable e) {
				System.err.println("Task #" + t.id + " for " + t.plugin.getDescription().getName() + " generated an exception");
				e.printStackTrace();
			}
		}
	}

	private final class Task implements BukkitTask {

		private final int id;
		private final Plugin plugin;
		private final Runnable task;
		private final long runAt;

		Task(int id, Plugin plugin, Runnable task, long runAt) {
			this.id = id;
			this.plugin = plugin;
			this.task = task;
			this.runAt = runAt;
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}
}
