// Stand-in for NeoForge's BlockCapability: the provider registered for each block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new LinkedHashMap<>();

    private BlockCapability(ResourceLocation name) { this.name = name; }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) {
        // A new capability per call here; NeoForge hands back the one already made for that name.
        return new BlockCapability<>(name);
    }

    public ResourceLocation name() { return name; }
    public Iterable<BlockEntityType<?>> registeredTypes() { return providers.keySet(); }

    public T getCapability(BlockEntity be, C context) {
        ICapabilityProvider<BlockEntity, C, T> provider = providers.get(be.getType());
        return provider == null ? null : provider.getCapability(be, context);
    }
}
