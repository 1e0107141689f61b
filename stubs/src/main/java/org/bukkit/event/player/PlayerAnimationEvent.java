// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The only animation is an arm swing. */
public class PlayerAnimationEvent extends PlayerEvent {
    public PlayerAnimationEvent(Player player) {
        super(player);
    }

    public PlayerAnimationType getAnimationType() {
        return PlayerAnimationType.ARM_SWING;
    }
}
