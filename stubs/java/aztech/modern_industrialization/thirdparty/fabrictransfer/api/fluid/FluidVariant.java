// Stand-in for the fluid variant MI uses: a fluid, or blank.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record FluidVariant(Fluid fluid) {
    public static FluidVariant blank() { return new FluidVariant(Fluids.EMPTY); }
    public static FluidVariant of(Fluid fluid) { return new FluidVariant(fluid); }

    public boolean isBlank() { return fluid == Fluids.EMPTY; }
    public Fluid getFluid() { return fluid; }
}
