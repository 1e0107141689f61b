// Stand-in for the server API: written from the plug-in's calls, not the real server.
// A player on the stand-in server; what it is sent or made to do is printed.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
    /** The world is flat: every block below this height is solid ground. */
    private static final int GROUND = 64;

    private boolean op;
    private boolean allowFlight;
    private boolean sprinting;
    private float exhaustion;
    private int foodLevel = 20;
    private ItemStack itemInHand = new ItemStack(0);

    public Player(String name, Location location) {
        super(name, location);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + getName() + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return op || Bukkit.getServer().permissionDefault(permission);
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        Bukkit.getServer().print("[flight] " + getName() + " may fly: " + flight);
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
        Bukkit.getServer().print("[sprint] " + getName() + " sprinting: " + sprinting);
    }

    public void setExhaustion(float value) {
        exhaustion = value;
        Bukkit.getServer().print("[exhaustion] " + getName() + " " + value);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        foodLevel = level;
        Bukkit.getServer().print("[food] " + getName() + " food level " + level);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    /**
     * The block the player looks at from eye height, stepping along the look direction until the
     * ground or the distance is reached. Only air is seen through, so the set is not read.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Location at = getLocation();
        double yaw = Math.toRadians(at.getYaw());
        double pitch = Math.toRadians(at.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        double x = at.getX();
        double y = at.getY() + 1.62;
        double z = at.getZ();
        for (double step = 0; step < maxDistance && Math.floor(y) >= GROUND; step += 0.1) {
            x += dx * 0.1;
            y += dy * 0.1;
            z += dz * 0.1;
        }
        return new Block(at.getWorld(), (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
