// Stand-in for Minecraft's ItemStack: item, count, damage and components, with save and load.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, count));
        shrink(part.count);
        return part;
    }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public boolean isDamaged() { return isDamageableItem() && damage > 0; }
    public int getDamageValue() { return damage; }
    /**
     * Only a floor of zero is applied here; the game also clamps the damage to the maximum damage.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Adds damage unless the player is in creative; the stack breaks at its maximum damage. */
    public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) {
        // The amount is applied in full here, while in the game enchantments such as Unbreaking
        // can cancel some of it and the unbreakable component stops it.
        if (!isDamageableItem() || (player != null && player.isCreative())) return;
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }
    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public Component getHoverName() { return getItem().getName(this); }

    /** NeoForge's item capability lookup. */
    public <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(this, null); }


    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    /**
     * The game writes every component in a components compound and refuses to save an empty stack;
     * here only damage and custom data are kept, as top-level keys, and an empty stack saves as
     * air.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        if (damage > 0) tag.putInt("damage", damage);
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) tag.put("custom_data", data.copyTag());
        return tag;
    }

    /** An unknown item or a missing id gives the empty stack. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        stack.damage = tag.getInt("damage");
        if (tag.contains("custom_data")) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("custom_data")));
        return stack;
    }

    @Override public boolean equals(Object o) { return this == o; }
    @Override public int hashCode() { return Objects.hash(item, count); }
    @Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
