// Stand-in for Bukkit's scheduler: a task given now runs on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<Runnable>();

	public void runTask(final Plugin plugin, final Runnable task) {
		this.tasks.add(task);
	}

	public void tick() {
		final List<Runnable> due = new ArrayList<Runnable>(this.tasks);
		this.tasks.clear();
		for (final Runnable task : due) {
			task.run();
		}
	}
}
