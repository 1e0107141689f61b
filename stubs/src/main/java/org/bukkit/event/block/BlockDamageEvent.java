// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player starts to break a block; with insta-break on, it breaks at once. */
public class BlockDamageEvent extends Event {
    private final Player player;
    private final Block block;
    private boolean instaBreak;

    public BlockDamageEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public boolean getInstaBreak() {
        return instaBreak;
    }

    public void setInstaBreak(boolean instaBreak) {
        this.instaBreak = instaBreak;
    }
}
