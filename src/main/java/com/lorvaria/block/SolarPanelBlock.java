/*
 * Defines a solar panel block that carries a cable tier and a supplier of its block entity type,
 * with a six-way FACING state that defaults to down. newBlockEntity and getTicker both call the
 * supplier only when they run, so the type is looked up at use time rather than when the block is
 * built. Ticking runs on the server alone and hands off to SolarPanelBlockEntity.serverTick. A
 * right-click with an item skips the brushes and lets the panel's onPlayerUse decide for anything
 * else; with an empty hand, only the server opens the panel's menu.
 */
package com.lorvaria.block;

import aztech.modern_industrialization.api.energy.CableTier;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.item.ElectricSoftBrushItem;
import com.lorvaria.item.SoftBrushItem;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Solar panel block of one cable tier. FACING is the panel's output face; the block entity of the
 * supplied type does the generating, and its menu opens on a plain right-click.
 */
public class SolarPanelBlock extends Block implements EntityBlock {
    /**
     * The vanilla six-way property, so up and down can be stored as well as the four sides.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    private final CableTier tier;
    /**
     * Called on every newBlockEntity and getTicker, so the block can be built before the supplier
     * has anything to return.
     */
    private final Supplier<BlockEntityType<SolarPanelBlockEntity>> type;

    public SolarPanelBlock(CableTier tier, Supplier<BlockEntityType<SolarPanelBlockEntity>> type,
                           BlockBehaviour.Properties properties) {
        super(properties);
        this.tier = tier;
        this.type = type;
        // Placing keeps this default; only MI's wrench turns the output face.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.DOWN));
    }

    public CableTier getTier() { return tier; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or the setValue call in the constructor would throw because
        // the property would not belong to this block's states.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each tier's block builds its entity through its own supplied type's factory.
        return type.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Generation, pollution and output run on the server only.
        if (level.isClientSide() || blockEntityType != type.get()) return null;
        // The cast holds because the check above returns null for every other block entity type.
        return (l, pos, s, be) -> SolarPanelBlockEntity.serverTick(l, pos, s, (SolarPanelBlockEntity) be);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // The brushes clean through their own useOn, so the menu must not open for them.
        if (stack.getItem() instanceof SoftBrushItem || stack.getItem() instanceof ElectricSoftBrushItem)
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        // Any other held item, a water bucket for instance, gets whatever result the panel's
        // onPlayerUse returns, unchanged.
        if (level.getBlockEntity(pos) instanceof SolarPanelBlockEntity panel)
            return panel.onPlayerUse(player);
        // Only reached when no panel entity is at pos; passing on lets the empty-hand path run,
        // which then finds no panel either.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client also returns success through sidedSuccess, so the hand swings, while only the
        // server's openMenu opens the screen.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SolarPanelBlockEntity panel)
            player.openMenu(panel);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
