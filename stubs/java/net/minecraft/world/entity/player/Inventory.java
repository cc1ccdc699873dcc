// Stand-in for Minecraft's player Inventory: 36 slots (0-8 the hotbar) and the off hand at 40.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    public int selected;

    public Inventory(Player player) {
        super(41);
    }

    public ItemStack getSelected() { return getItem(selected); }

    public Component getDisplayName() { return Component.translatable("container.inventory"); }
}
