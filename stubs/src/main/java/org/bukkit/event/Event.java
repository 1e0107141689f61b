// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event;

/** Any event can be cancelled here; later handlers and the server see it. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
