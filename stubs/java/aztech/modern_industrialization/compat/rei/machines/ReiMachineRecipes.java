// Stand-in for Modern Industrialization's recipe viewer hook: the multiblock shapes it shows.
package aztech.modern_industrialization.compat.rei.machines;

import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ReiMachineRecipes {
    public static final Map<ResourceLocation, ShapeTemplate> multiblockShapes = new LinkedHashMap<>();

    public static void registerMultiblockShape(ResourceLocation machine, ShapeTemplate shape) {
        multiblockShapes.put(machine, shape);
    }
}
