// Stand-in for a Bukkit server (no Minecraft here): worlds, players, one plug-in, its listeners and a tick scheduler.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server, PluginManager, BukkitScheduler {

	final Map<String, World> worlds = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Object[]> tasks = new ArrayList<>();
	private long tick;
	private int taskCount;
	boolean enabled;

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Gives the world of that name, creating it when it is new. */
	World world(String name) {
		return worlds.computeIfAbsent(name, StandInWorld::new);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, method });
			}
	}

	/** Hands the event to every handler that takes it. */
	void callEvent(Event event) {
		// Handlers run in registration order and ignore EventHandler priority and ignoreCancelled,
		// unlike Bukkit.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (enabled && method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					// Bukkit logs a handler's exception and carries on, but here it reaches the
					// caller.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (enabled) {
			enabled = false;
			plugin.onDisable();
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { tick + delay, task });
		return ++taskCount;
	}

	/** Advances the scheduler, running each task whose tick has come. */
	void tick(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			List<Runnable> due = new ArrayList<>();
			for (Iterator<Object[]> it = tasks.iterator(); it.hasNext();) {
				Object[] task = it.next();
				if ((Long) task[0] <= tick) {
					it.remove();
					due.add((Runnable) task[1]);
				}
			}
			for (Runnable task : due)
				if (enabled)
					task.run();
		}
	}
}
