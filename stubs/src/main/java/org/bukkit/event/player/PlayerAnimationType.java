// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.player;

public enum PlayerAnimationType {
    ARM_SWING
}
