// Stand-in for the Bukkit API: the scheduler, which counts the ticks that the server gives it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> nextAndPeriod = new ArrayList<long[]>();
	private long currentTick;

	// Runs task delay ticks from now, then every period ticks.
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		nextAndPeriod.add(new long[] { currentTick + delay, period });
		return tasks.size();
	}

	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] timing = nextAndPeriod.get(i);
			if (timing[0] <= currentTick) {
				timing[0] = currentTick + timing[1];
				tasks.get(i).run();
			}
		}
	}
}
