// Stand-in for the server host: not the real server. It holds three worlds, the players and mobs,
// and the plug-ins loaded from plugins/; it dispatches their events and commands and prints on its
// console whatever a plug-in sends or changes.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
    private final Map<String, Entity> entities = new LinkedHashMap<String, Entity>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final PluginManager pluginManager = new PluginManager();

    /** A server in that folder; standard output and every logger print to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        System.setOut(out);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public Collection<Player> getOnlinePlayers() {
        List<Player> players = new ArrayList<Player>();
        for (Entity entity : entities.values()) {
            if (entity instanceof Player) {
                players.add((Player) entity);
            }
        }
        return players;
    }

    /**
     * The online player of that name, in any case; else the one with the shortest name that
     * starts with it; else null.
     */
    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : getOnlinePlayers()) {
            String own = player.getName().toLowerCase();
            if (own.startsWith(name.toLowerCase()) && (found == null || own.length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    // ---- host side ----

    public void print(String line) {
        out.println(line);
    }

    /** The player or mob of that name. */
    public Entity entity(String name) {
        Entity entity = entities.get(name.toLowerCase());
        if (entity == null) {
            throw new IllegalArgumentException("no player or mob named " + name);
        }
        return entity;
    }

    public Player player(String name) {
        Entity entity = entities.get(name.toLowerCase());
        if (!(entity instanceof Player)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return (Player) entity;
    }

    public void add(Entity entity) {
        entities.put(entity.getName().toLowerCase(), entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity.getName().toLowerCase());
    }

    /** A permission's plugin.yml default for a player who is no op: only "true" grants it. */
    public boolean permissionDefault(String permission) {
        for (JavaPlugin plugin : plugins) {
            Object permissions = plugin.getDescription().get("permissions");
            if (permissions instanceof Map && ((Map<?, ?>) permissions).get(permission) instanceof Map) {
                return "true".equals(String.valueOf(((Map<?, ?>) ((Map<?, ?>) permissions).get(permission)).get("default")));
            }
        }
        return false;
    }

    /** Loads the plug-in whose plugin.yml and classes that loader holds. */
    public void load(ClassLoader loader) {
        try {
            JavaPlugin plugin = JavaPlugin.load(this, loader, new File(folder, "plugins"));
            plugins.add(plugin);
            print("[server] loaded " + plugin.getName() + " " + plugin.getDescription().get("version"));
        } catch (Exception e) {
            print("[error] could not load a plug-in: " + e);
        }
    }

    /** Loads every jar in plugins/, in name order. */
    public void loadPlugins() throws java.net.MalformedURLException {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
            }
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins) {
            print("[server] enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                print("[error] could not enable " + plugin.getName() + ": " + e);
            }
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            print("[server] disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    /**
     * A typed command without its slash goes to the plug-in whose plugin.yml declares it; when
     * that answers false, the sender gets the command's usage.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0];
        for (JavaPlugin plugin : plugins) {
            Object commands = plugin.getDescription().get("commands");
            if (commands instanceof Map && ((Map<?, ?>) commands).containsKey(label.toLowerCase())) {
                boolean handled;
                try {
                    handled = plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    print("[error] /" + label + " failed in " + plugin.getName() + ": " + e);
                    sender.sendMessage("An internal error occurred while running /" + label);
                    return;
                }
                Object entry = ((Map<?, ?>) commands).get(label.toLowerCase());
                if (!handled && entry instanceof Map && ((Map<?, ?>) entry).get("usage") != null) {
                    sender.sendMessage(String.valueOf(((Map<?, ?>) entry).get("usage")).replace("<command>", label));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + label);
    }
}
