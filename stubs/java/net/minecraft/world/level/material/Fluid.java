// Stand-in for Minecraft's Fluid, with NeoForge's fluid type.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    public Item getBucket() { return Items.AIR; }
    public FluidType getFluidType() { return null; }
}
