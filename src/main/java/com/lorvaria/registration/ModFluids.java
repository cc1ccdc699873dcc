/*
 * Defines the process water fluid: a FluidType with its own physical values and water textures,
 * plus a source fluid and a flowing fluid registered under "solar_industrialization". The source,
 * flowing fluid, bucket item and placed block all point at one another through holders.
 * makeProperties gives each fluid the same set of links, and ModBlocks and ModItems supply the
 * block and bucket.
 */
package com.lorvaria.registration;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {

    public static final DeferredRegister<FluidType> FLUID_TYPES =
        DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "solar_industrialization");

    public static final DeferredRegister<Fluid> FLUIDS =
        DeferredRegister.create(Registries.FLUID, "solar_industrialization");

    /**
     * Density 1100 and viscosity 1200 are set above the values used for water (1000 each), so the
     * fluid is treated as heavier and slower; temperature 300 matches water.
     */
    public static final DeferredHolder<FluidType, FluidType> PROCESS_WATER_TYPE =
        FLUID_TYPES.register("process_water", () -> new FluidType(
            FluidType.Properties.create()
                .descriptionId("fluid.solar_industrialization.process_water")
                .density(1100)
                .viscosity(1200)
                .temperature(300)
        ) {
            // Runs only on the client, so the texture and tint settings below are kept out of the
            // fluid's shared type data.
            @Override
            public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
                consumer.accept(new IClientFluidTypeExtensions() {
                    // The still, flowing and overlay textures reuse vanilla water sprites from the
                    // "minecraft" namespace, so only the tint sets this fluid apart.
                    private static final ResourceLocation STILL   = ResourceLocation.withDefaultNamespace("block/water_still");
                    private static final ResourceLocation FLOW    = ResourceLocation.withDefaultNamespace("block/water_flow");
                    private static final ResourceLocation OVERLAY = ResourceLocation.withDefaultNamespace("block/water_overlay");

                    @Override public ResourceLocation getStillTexture()  { return STILL; }
                    @Override public ResourceLocation getFlowingTexture() { return FLOW; }
                    @Override public ResourceLocation getRenderOverlayTexture(Minecraft mc) { return OVERLAY; }
                    // The colour is in ARGB form, and its leading 0xFF byte makes the tint fully
                    // opaque.
                    @Override public int getTintColor() { return 0xFF6E5A3A; }
                });
            }
        });

    /**
     * Source and flowing each get their own Properties from makeProperties. Both point at the same
     * type, source, flowing, bucket and block holders.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> PROCESS_WATER =
        FLUIDS.register("process_water", () -> new BaseFlowingFluid.Source(makeProperties()));

    /**
     * Registered under a separate id from the source, so the two states are distinct Fluid entries
     * linked only through makeProperties.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> PROCESS_WATER_FLOWING =
        FLUIDS.register("process_water_flowing", () -> new BaseFlowingFluid.Flowing(makeProperties()));

    /**
     * Each call builds a new Properties instance, so calling it once per fluid never shares
     * mutable builder state between the source and the flowing fluid.
     */
    private static BaseFlowingFluid.Properties makeProperties() {
        // The holders are stored as suppliers and resolved only when the fluid uses them. That
        // lets the source, the flowing fluid, the bucket and the block refer to each other before
        // all are registered.
        return new BaseFlowingFluid.Properties(PROCESS_WATER_TYPE, PROCESS_WATER, PROCESS_WATER_FLOWING)
            .bucket(ModItems.PROCESS_WATER_BUCKET)
            .block(ModBlocks.PROCESS_WATER);
    }

}
