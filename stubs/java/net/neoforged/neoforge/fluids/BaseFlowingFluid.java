// Stand-in for NeoForge's BaseFlowingFluid: a source or flowing fluid that knows its type, both forms,
// its bucket and its block through suppliers.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Properties properties;

    protected BaseFlowingFluid(Properties properties) { this.properties = properties; }

    @Override public FluidType getFluidType() { return properties.fluidType.get(); }
    public Fluid getSource() { return properties.still.get(); }
    public Fluid getFlowing() { return properties.flowing.get(); }
    @Override public Item getBucket() { return properties.bucket != null ? properties.bucket.get() : Items.AIR; }
    @Override public BlockState createLegacyBlock() {
        return properties.block != null ? properties.block.get().defaultBlockState() : super.createLegacyBlock();
    }

    /**
     * Source and Flowing differ only by name here; in NeoForge, Source reports itself as a source
     * with amount 8 and Flowing adds the level property to its state.
     */
    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) { super(properties); }
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
    }

    /**
     * Only bucket and block can be set; NeoForge's Properties also sets slope distance, level
     * decrease, tick rate and explosion resistance.
     */
    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        private Supplier<? extends Item> bucket;
        private Supplier<? extends LiquidBlock> block;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
    }
}
