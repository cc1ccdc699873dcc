// Stand-in for Modern Industrialization's SimpleMember: a block a multiblock shape expects at a position.
package aztech.modern_industrialization.machines.multiblocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public interface SimpleMember {
    BlockState getPreviewState();

    static SimpleMember forBlockId(ResourceLocation id) {
        return () -> BuiltInRegistries.BLOCK.get(id).defaultBlockState();
    }
}
