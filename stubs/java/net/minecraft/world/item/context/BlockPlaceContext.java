// Stand-in for Minecraft's BlockPlaceContext: the position a block would go and the placer's facing.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getHitResult());
    }

    /** A replaceable clicked block is replaced; otherwise the block goes against the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        return getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(getClickedFace());
    }

    public Direction getHorizontalDirection() { return getPlayer().getDirection(); }
}
