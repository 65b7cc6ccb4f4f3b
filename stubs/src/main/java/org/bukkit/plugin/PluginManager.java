/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads a plugin jar, or folder, by its plugin.yml; it is enabled with the others. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(file, server);
		plugins.add(plugin);
		return plugin;
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins);
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins) {
			server.report("server: [" + plugin.getName() + "] Enabling " + plugin.getFullName());
			try {
				plugin.onEnable();
			} catch (Throwable error) {
				server.reportError("Error occurred while enabling " + plugin.getFullName(), error);
			}
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			server.report("server: [" + plugin.getName() + "] Disabling " + plugin.getFullName());
			try {
				plugin.onDisable();
			} catch (Throwable error) {
				server.reportError("Error occurred while disabling " + plugin.getFullName(), error);
			}
		}
	}

	/** The listener's @EventHandler methods will receive each event of the type they take. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Hands the event to every handler that takes its type; a handler's error is logged. */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, JavaPlugin> entry : listeners.entrySet()) {
			for (Method handler : entry.getKey().getClass().getMethods()) {
				if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes().length == 1
						&& handler.getParameterTypes()[0].isInstance(event)) {
					try {
						handler.invoke(entry.getKey(), event);
					} catch (InvocationTargetException error) {
						server.reportError("Could not pass event " + event.getEventName() + " to "
								+ entry.getValue().getFullName(), error.getCause());
					} catch (IllegalAccessException error) {
						server.reportError("Could not reach " + handler, error);
					}
				}
			}
		}
	}
}
