// Stand-in for Minecraft's Item: stack size, durability, crafting remainder, use and tooltip hooks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
        craftingRemainingItem = properties.craftingRemainingItem;
    }

    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public Holder.Reference<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {}

    public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
    public int getBarWidth(ItemStack stack) {
        return Math.round(13f - stack.getDamageValue() * 13f / stack.getMaxDamage());
    }
    /**
     * Always green here; the game shades the bar from green toward red as the damage grows.
     */
    public int getBarColor(ItemStack stack) { return 0x00FF00; }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Item craftingRemainingItem;

        /** Sets the maximum damage and limits the stack to one item. */
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties craftRemainder(Item item) { craftingRemainingItem = item; return this; }
    }
}
