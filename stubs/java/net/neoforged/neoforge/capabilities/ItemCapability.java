// Stand-in for NeoForge's ItemCapability: the provider registered for each item.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private final ResourceLocation name;
    final Map<Item, ICapabilityProvider<ItemStack, C, T>> providers = new LinkedHashMap<>();

    private ItemCapability(ResourceLocation name) { this.name = name; }

    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) {
        // A new capability per call here; NeoForge returns the existing one for that name.
        return new ItemCapability<>(name);
    }

    public ResourceLocation name() { return name; }
    public Iterable<Item> registeredItems() { return providers.keySet(); }

    public T getCapability(ItemStack stack, C context) {
        ICapabilityProvider<ItemStack, C, T> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.getCapability(stack, context);
    }
}
