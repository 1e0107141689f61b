// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

    public LivingEntity(String name, Location location) {
        super(name, location);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        Bukkit.getServer().print("[effect] " + getName() + " " + effect);
        return true;
    }
}
