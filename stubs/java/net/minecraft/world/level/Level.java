// Stand-in for Minecraft's Level: block states and block entities, capabilities, time, weather, biomes,
// redstone, players and the tick that runs each block entity's ticker. One level serves the server and
// the client side, as in single player.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public static final Holder<Biome> PLAINS = new Holder.Reference<>(
            ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome(0.8f));
    private static final HolderLookup.Provider REGISTRY_ACCESS = new HolderLookup.Provider() {};

    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;

    /**
     * Always false here, while the game's client levels return true.
     */
    public boolean isClientSide() { return false; }
    public HolderLookup.Provider registryAccess() { return REGISTRY_ACCESS; }
    public List<Player> players() { return players; }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Puts the state in place, then lets the old state react to its removal; a block that changes gets
     * a fresh block entity, which is loaded at once.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: unlike the game, no neighbour, shape or light updates follow a
        // change.
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        old.onRemove(this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public List<BlockEntity> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity be = getBlockEntity(pos);
        // Only a position with a block entity gives a capability here; NeoForge also asks
        // providers for blocks without one.
        return be == null ? null : capability.getCapability(be, context);
    }

    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    public void setRainLevel(float level) { rainLevel = level; }
    public void setThunderLevel(float level) { thunderLevel = level; }
    public boolean isRaining() { return rainLevel > 0.2f; }
    public boolean isThundering() { return rainLevel * thunderLevel > 0.9f; }

    /** True when every block above pos in its column lets sky light through (air and glass do). */
    public boolean canSeeSky(BlockPos pos) {
        return states.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ()
                && e.getKey().getY() > pos.getY() && !e.getValue().propagatesSkylightDown(this, e.getKey()));
    }

    /**
     * Biomes are kept per exact position here, with plains by default; the game stores one biome
     * per 4×4×4 cell.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(pos, PLAINS); }
    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(pos, biome); }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos from = pos.relative(d);
            BlockState state = getBlockState(from);
            // Only weak signal from direct neighbours counts here; the game also counts a solid
            // neighbour that is strongly powered.
            if (state.getBlock().getSignal(state, this, from, d.getOpposite()) > 0) return true;
        }
        return false;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** The client reads this same level, so there is nothing to send. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** One server tick: time advances, each ticking block entity runs, open menus sync to the client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        dayTime++;
        for (BlockEntity be : getBlockEntities()) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
        for (Player player : players) if (player.containerMenu != null) player.containerMenu.broadcastChanges();
    }
}
