// Stand-in for Minecraft's Registry: ids to values and back, with a holder for each entry.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Only duplicate ids are rejected, and registration works at any time; Minecraft's
        // registries also throw once frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    /** Unregistered values read as the default key (air for blocks and items), or null. */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultKey;
    }

    /**
     * Unknown ids give null even where a default key is set; Minecraft's defaulted registries,
     * such as blocks and items, give the default entry instead.
     */
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder != null ? holder.value() : null;
    }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Holder.Reference<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : new Holder.Reference<>(null, value);
    }
}
