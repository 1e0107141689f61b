// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.command;

/** A command declared in a plugin.yml; the plug-in reads nothing from it. */
public class Command {
}
