/*
 * Adds each sender's group prefix and suffix to the chat format when the plugin config enables it.
 * The constructor registers the listener with the server. Every chat event rereads the plugin
 * config, so values written through Config show up on the next message. The format is rewritten
 * around the angle brackets that enclose the name, and color codes are converted last.
 */
package me.zaltebex.Guilds;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener  implements Listener
{
    private Guilds plugin;
    private FileConfiguration config;

    public ChatListener(Guilds plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(PlayerChatEvent event) 
    {   
		// Runs at HIGHEST, so a message that a lower-priority listener cancelled stays cancelled
		// and is left alone here.
		if(event.isCancelled())
		{
			return;
		}
		config = plugin.getConfig();
		if(config.getBoolean("settings.display-prefix-suffix", false))
		{
			Player player = event.getPlayer();
			// User entries are looked up by the lowercase player name.
			String name = player.getName().toLowerCase();
			String prefix;
			String suffix;
    		// The player's group name is spliced into the groups path, and a group without a
    		// prefix or suffix entry falls back to an empty string.
    		prefix	=	config.getString("groups." + config.getString("users." + name, null) + ".prefix", "");
    		suffix	=	config.getString("groups." + config.getString("users." + name, null) + ".suffix", "");
			String format = event.getFormat();
			String[] search = {"<",">"};
			// For the format "<%1$s> %2$s" with prefix "&a[Test] &f" and suffix ":&f", the result
			// is "&a[Test] &f<%1$s>:&f&f %2$s".
			String[] replace = {prefix+"<",">"+suffix+"&f"};
			format = replaceVars(format, search, replace);
			// This second pass strips every bracket, including any inside the prefix or suffix, so
			// only prefix, name and suffix remain.
			if(config.getBoolean("settings.clear-chat-format", false))//clear all format, only applys prefix and suffix 
			{ 
     			search = new String[] {"<",">"};
				replace = new String[] {"",""};
				format = replaceVars(format, search, replace);
			}
			// Colors are converted after both replacement passes, so codes coming from the prefix
			// and suffix are converted as well.
			event.setFormat(addColor(format));
		}
    }

    private String replaceVars(String format, String[] search, String[] replace)
    {
		// Arrays of unequal length give an empty format rather than a partial replacement.
		if (search.length != replace.length) return "";
		for (int i = 0; i < search.length; i++) 
		{
			// A search entry holding commas is split into alternatives, and each alternative is
			// replaced by the same replacement string.
			if (search[i].contains(",")) 
			{
				for (String v : search[i].split(",")) 
				{
					if (v != null && replace[i] != null) format = format.replace(v, replace[i]);
				}
			} 
			else 
			{
				format = format.replace(search[i], replace[i]);
			}
		}
		return format;
	}
    private String addColor(String msg) 
	{
		// Each "&" followed by 0-9, a-f, k-o or r becomes the section-sign color code, so
		// "&a[Test]" turns into "§a[Test]".
		msg = msg.replaceAll("&([0-9a-fk-or])", "§$1");
		return msg;
	}
}
