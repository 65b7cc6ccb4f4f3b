/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader {
	private JavaPluginLoader() {
	}

	/** Reads the plugin.yml of a jar or class folder and creates its main class. */
	public static JavaPlugin loadPlugin(File file, Server server) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() },
				JavaPluginLoader.class.getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null) {
			throw new FileNotFoundException("No plugin.yml in " + file);
		}
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = loader.loadClass(String.valueOf(yml.get("main"))).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = yml;
		plugin.loader = loader;
		plugin.dataFolder = new File(new File(server.getRoot(), "plugins"), plugin.getName());
		return plugin;
	}
}
