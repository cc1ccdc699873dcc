// Stand-in for Minecraft's Blocks: air and the few vanilla blocks a run places or copies.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air().replaceable()));
    /**
     * Water here is a plain replaceable Block, not a LiquidBlock as in Minecraft, so it has no
     * fluid behind it.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of()) {
        @Override protected boolean propagatesSkylightDown(BlockState state, Level level, BlockPos pos) { return true; }
    });
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.of()) {
        @Override public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 15; }
    });

    static {
        // The game reads these tags from its data pack.
        BuiltInRegistries.BLOCK.wrapAsHolder(GLASS).bindTags(List.of(BlockTags.IMPERMEABLE,
                BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "glass"))));
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }
}
