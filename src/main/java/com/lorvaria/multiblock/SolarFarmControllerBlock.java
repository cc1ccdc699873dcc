/*
 * Defines the solar farm controller block, with a horizontal FACING and a FORMED flag that starts
 * false. On placement it faces the player, and it creates its SolarFarmControllerBlockEntity
 * directly. On the server it gets a ticker that hands off to the entity's serverTick; on the
 * client it gets none. An empty-hand click opens the controller menu on the server only. When the
 * block is replaced by a different block, onRemove first calls disassemble on the still-present
 * entity and only then lets the superclass drop it.
 */
package com.lorvaria.multiblock;

import com.lorvaria.registration.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Controller block of the solar farm. FACING is horizontal because SolarFarmStructure turns it to
 * find the farm's sides; FORMED is set by the block entity when the structure validates.
 */
public class SolarFarmControllerBlock extends Block implements EntityBlock {
    /**
     * Horizontal facing keeps up and down out of the state, so FACING is always one of the four
     * sides.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public SolarFarmControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Both properties need a default; a new controller is unformed until its entity says
        // otherwise.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, FORMED);
    }

    /**
     * For example, a player looking south gets SOUTH from getHorizontalDirection, so FACING
     * becomes NORTH, which is what FarmTest's place expects.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the placing player, so the farm extends behind the controller.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SolarFarmControllerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Compares against the registered type, so any other entity type, and the client side, get
        // no ticker.
        if (level.isClientSide() || type != ModBlockEntities.SOLAR_FARM_CONTROLLER.get()) return null;
        return (l, pos, s, be) -> SolarFarmControllerBlockEntity.serverTick(l, pos, s, (SolarFarmControllerBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // As with the panel, the client returns success only for the hand swing; the menu opens
        // from the server.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SolarFarmControllerBlockEntity controller)
            player.openMenu(controller);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * A change that keeps the same block, such as FORMED flipping, must not disassemble, so only a
     * real block change passes the check.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The hatches are unlinked before the block entity goes with the block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SolarFarmControllerBlockEntity controller)
            controller.disassemble();
        // Runs after disassemble because the superclass removes the block entity, which
        // disassemble still needs.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
