// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/** A plug-in: its plugin.yml, its data folder plugins/NAME/ and its config.yml there. */
public abstract class JavaPlugin {
    private Server server;
    private Map<String, Object> description;
    private ClassLoader loader;
    private File dataFolder;
    private FileConfiguration config;

    /** Host side: reads plugin.yml through the loader and makes its main class. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder)
            throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("no plugin.yml");
            }
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = Class.forName((String) description.get("main"), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        plugin.loader = loader;
        plugin.dataFolder = new File(pluginsFolder, plugin.getName());
        return plugin;
    }

    public String getName() {
        return String.valueOf(description.get("name"));
    }

    /** Host side: plugin.yml as read. */
    public Map<String, Object> getDescription() {
        // Bukkit returns a PluginDescriptionFile here; this stub returns the raw map read from
        // plugin.yml.
        return description;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, which also applies the config.yml bundled in the plug-in's jar as
        // defaults, this stub reads only the data-folder file, so keys missing there get no
        // bundled default.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            server.print("[error] could not save the config of " + getName() + ": " + e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
