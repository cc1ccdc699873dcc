// Stand-in for Modern Industrialization's EnergyApi: the sided block capability for MI energy.
package aztech.modern_industrialization.api.energy;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class EnergyApi {
    public static final BlockCapability<MIEnergyStorage, Direction> SIDED = BlockCapability.createSided(
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "sided_mi_energy_storage"), MIEnergyStorage.class);
}
