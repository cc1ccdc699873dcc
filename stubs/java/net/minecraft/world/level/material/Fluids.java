// Stand-in for Minecraft's Fluids: only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    /**
     * Water here is a plain Fluid, not FlowingFluid.
     */
    public static final Fluid WATER = register("water");

    private static Fluid register(String path) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(path), new Fluid());
    }
}
