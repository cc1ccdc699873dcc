// Stand-in for NeoForge's DeferredHolder: an id whose value is looked up once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public boolean isBound() {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryKey.location());
        return registry != null && registry.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Throws IllegalStateException and looks the value up on every call, where NeoForge binds
        // once and throws NullPointerException.
        if (!isBound()) throw new IllegalStateException("Trying to access unbound value: " + id);
        return (T) BuiltInRegistries.REGISTRY.get(registryKey.location()).get(id);
    }
}
