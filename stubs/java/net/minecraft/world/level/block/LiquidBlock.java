// Stand-in for Minecraft's LiquidBlock: the block a placed fluid stands as. It does not flow here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;

public class LiquidBlock extends Block {
    public LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) { super(properties); }
}
