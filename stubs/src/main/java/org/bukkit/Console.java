// Stand-in for the server host: not the real server. Its console: `java -jar server.jar` in a
// folder whose plugins/ holds plug-in jars loads and enables them, then runs the lines typed on
// standard input (see README.md) until `stop` or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Console implements CommandSender {
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.loadPlugins();
        server.enablePlugins();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && console.run(line)) {
            line = in.readLine();
        }
        if (line == null) {
            console.run("stop");
        }
    }

    public String getName() {
        return "CONSOLE";
    }

    public void sendMessage(String message) {
        server.print("[to CONSOLE] " + message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    /** Runs one console line; false after `stop`, which disables the plug-ins. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].isEmpty()) {
                return true;
            } else if (line.trim().startsWith("/")) {
                server.dispatchCommand(this, line.trim().substring(1));
            } else if (words[0].endsWith(":")) {
                Player player = server.player(words[0].substring(0, words[0].length() - 1));
                String text = line.substring(line.indexOf(':') + 1).trim();
                if (text.startsWith("/")) {
                    server.dispatchCommand(player, text.substring(1));
                } else {
                    chat(player, text);
                }
            } else if (words[0].equals("stop")) {
                server.disablePlugins();
                return false;
            } else {
                act(words);
            }
        } catch (RuntimeException e) {
            server.print("[console] cannot run \"" + line.trim() + "\": " + e);
        }
        return true;
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private Location spawn() {
        return new Location(server.getWorld("world"), 0, 64, 0, 0, 0);
    }

    private void chat(Player player, String text) {
        PlayerChatEvent event = new PlayerChatEvent(player, text);
        call(event);
        if (!event.isCancelled()) {
            // The player's name fills the first format slot here, where Bukkit's server uses the
            // display name.
            server.print("[chat] " + String.format(event.getFormat(), player.getName(), event.getMessage()));
        }
    }

    private void damage(EntityDamageEvent event) {
        call(event);
        String victim = event.getEntity().getName();
        server.print(event.isCancelled() ? "[damage] " + victim + ": hit cancelled"
                : "[damage] " + victim + " takes " + event.getDamage() + " damage (" + event.getCause() + ")");
    }

    private void act(String[] w) {
        switch (w[0]) {
            case "join": {
                Player player = new Player(w[1], spawn());
                server.add(player);
                server.print(w[1] + " joined the game at " + spawn());
                call(new PlayerJoinEvent(player));
                break;
            }
            case "quit": {
                Player player = server.player(w[1]);
                call(new PlayerQuitEvent(player));
                server.remove(player);
                server.print(player.getName() + " left the game");
                break;
            }
            case "op":
                server.player(w[1]).setOp(true);
                server.print(w[1] + " is now an op");
                break;
            case "spawn":
                server.add(new LivingEntity(w[1], spawn()));
                server.print("[spawn] " + w[1] + " at " + spawn());
                break;
            case "tp": {
                Entity entity = server.entity(w[1]);
                Location from = entity.getLocation();
                World world = w.length == 6 || w.length == 8 ? server.getWorld(w[w.length - 1]) : from.getWorld();
                if (world == null) {
                    throw new IllegalArgumentException("no world " + w[w.length - 1]);
                }
                float yaw = w.length >= 7 ? Float.parseFloat(w[5]) : from.getYaw();
                float pitch = w.length >= 7 ? Float.parseFloat(w[6]) : from.getPitch();
                entity.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
                break;
            }
            case "hold":
                server.player(w[1]).setItemInHand(new ItemStack(Integer.parseInt(w[2])));
                server.print("[hold] " + w[1] + " holds item " + w[2]);
                break;
            case "move":
                call(new PlayerMoveEvent(server.player(w[1])));
                break;
            case "swing":
                call(new PlayerAnimationEvent(server.player(w[1])));
                break;
            case "click":
                call(new PlayerInteractEntityEvent(server.player(w[1]), server.entity(w[2])));
                break;
            case "target": {
                EntityTargetEvent event = new EntityTargetEvent(server.entity(w[1]), server.player(w[2]), EntityTargetEvent.TargetReason.CLOSEST_PLAYER);
                call(event);
                server.print("[target] " + w[1] + (event.isCancelled() ? " targeting " + w[2] + " cancelled" : " targets " + w[2]));
                break;
            }
            case "food": {
                Player player = server.player(w[1]);
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, Integer.parseInt(w[2]));
                call(event);
                if (event.isCancelled()) {
                    server.print("[food] " + w[1] + ": change cancelled");
                } else {
                    player.setFoodLevel(event.getFoodLevel());
                }
                break;
            }
            case "xp": {
                PlayerExpChangeEvent event = new PlayerExpChangeEvent(server.player(w[1]), Integer.parseInt(w[2]));
                call(event);
                server.print("[xp] " + w[1] + " gains " + event.getAmount() + " xp");
                break;
            }
            case "hit":
                damage(new EntityDamageByEntityEvent(server.entity(w[1]), server.entity(w[2]), DamageCause.ENTITY_ATTACK, Integer.parseInt(w[3])));
                break;
            case "shoot": {
                Player shooter = server.player(w[1]);
                Entity target = server.entity(w[2]);
                Arrow arrow = new Arrow(shooter);
                EntityShootBowEvent shot = new EntityShootBowEvent(shooter, arrow);
                call(shot);
                if (shot.isCancelled()) {
                    server.print("[shoot] " + w[1] + ": shot cancelled");
                    break;
                }
                arrow.setLocation(target.getLocation());
                server.print("[shoot] " + w[1] + "'s arrow lands at " + arrow.getLocation());
                call(new ProjectileHitEvent(arrow));
                damage(new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE, Integer.parseInt(w[3])));
                break;
            }
            case "hurt":
                damage(new EntityDamageEvent(server.entity(w[1]), DamageCause.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3])));
                break;
            case "break": {
                Player player = server.player(w[1]);
                BlockDamageEvent event = new BlockDamageEvent(player, player.getTargetBlock(null, 5));
                call(event);
                server.print("[break] " + w[1] + (event.isCancelled() ? " cannot break " : event.getInstaBreak()
                        ? " breaks at once the block at " : " starts breaking the block at ") + event.getBlock());
                break;
            }
            default:
                throw new IllegalArgumentException("unknown line");
        }
    }
}
