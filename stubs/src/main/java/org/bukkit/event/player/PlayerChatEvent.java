// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The server prints String.format(format, name, message) once every handler has run. */
public class PlayerChatEvent extends PlayerEvent {
    private final String message;
    private String format = "<%1$s> %2$s";

    public PlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
