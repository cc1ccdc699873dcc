// Stand-in for Minecraft's Holder: a registry entry with its key and its tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);
    Optional<ResourceKey<T>> unwrapKey();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }

        /** Tags come from data packs in the game; the stand-in binds them by code. */
        public Reference<T> bindTags(Collection<TagKey<T>> newTags) { tags.addAll(newTags); return this; }
    }
}
