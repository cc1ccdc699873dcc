// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks the game calls on a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    private final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Called once the new state stands at pos; a changed block loses its block entity. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    /** Whether sky light passes this block unchanged; glass overrides it. */
    protected boolean propagatesSkylightDown(BlockState state, Level level, BlockPos pos) { return false; }

    /** The redstone power this block sends into the neighbour on the given side. */
    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }

    public static class Properties {
        private boolean air;
        private boolean replaceable;

        public static Properties of() { return new Properties(); }

        /**
         * Copies only the air and replaceable flags; Minecraft copies every property of the block.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = of();
            copy.air = block.properties.air;
            copy.replaceable = block.properties.replaceable;
            return copy;
        }

        /**
         * These setters ignore their arguments here, unlike Minecraft, which stores them for the
         * block.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties noOcclusion() { return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { air = true; return this; }

        public boolean isAir() { return air; }
        public boolean isReplaceable() { return replaceable; }
    }
}
