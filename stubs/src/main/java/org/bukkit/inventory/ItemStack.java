// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.inventory;

public class ItemStack {
    private final int typeId;

    public ItemStack(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
