// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
