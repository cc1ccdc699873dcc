// Stand-in for Minecraft's BucketItem: an item holding a fluid. A use on a block empties it in front of the
// clicked face, as the game's aimed use does, and leaves an empty bucket (kept in creative).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Item.Properties properties) {
        super(properties);
        this.content = content;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!context.getLevel().getBlockState(place.getClickedPos()).canBeReplaced()
                || !context.getLevel().setBlock(place.getClickedPos(), content.createLegacyBlock(), Block.UPDATE_ALL)) {
            return InteractionResult.FAIL;
        }
        Player player = context.getPlayer();
        if (!player.isCreative()) player.setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }
}
