// Stand-in for Minecraft's Fluid, with NeoForge's fluid type.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    public Item getBucket() { return Items.AIR; }
    public FluidType getFluidType() { return null; }

    /** The block this fluid stands as once placed; the stand-in has no fluid states, so the fluid gives it. */
    public BlockState createLegacyBlock() { return Blocks.AIR.defaultBlockState(); }
}
