// Stand-in for Modern Industrialization's WrenchableBlockEntity: MI's wrench calls useWrench.
package aztech.modern_industrialization.blocks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public interface WrenchableBlockEntity {
    boolean useWrench(Player player, InteractionHand hand, BlockHitResult hitResult);
}
