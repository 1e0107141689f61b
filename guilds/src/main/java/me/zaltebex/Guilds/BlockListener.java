/*
 * Lets members of a group with the instabreak ability break blocks at once: the constructor
 * registers the listener, and on each block-damage event the player's lower-cased name is looked
 * up under users to find a group, whose abilities.instabreak flag, false when unset, decides.
 */
package me.zaltebex.Guilds;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;

public class BlockListener implements Listener {
	private Guilds plugin;
	private FileConfiguration config;

	public BlockListener(Guilds plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onBlockDamage(BlockDamageEvent e) {
		config = plugin.getConfig();
		String player = e.getPlayer().getName().toLowerCase();
		String group = config.getString("users." + player, null);

		if (group != null) {
			if (config.getBoolean("groups." + group + ".abilities.instabreak",false)) {
				// The block breaks as soon as a member of an instabreak group starts to break it.
				e.setInstaBreak(true);
			}
		}
	}
}
