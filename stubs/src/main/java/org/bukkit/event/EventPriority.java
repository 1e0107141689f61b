// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event;

/** Handlers are called in this order. */
public enum EventPriority {
    NORMAL, HIGHEST
}
