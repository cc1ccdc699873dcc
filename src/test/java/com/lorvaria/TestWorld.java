/*
 * Builds a level with one player through Host, set to noon, and drives it the way the tests need.
 * Its helpers look up registry entries by id, place an LV solar panel, set a panel's pollution,
 * advance ticks, put an item in the main hand and right-click a block face. Right-clicks go
 * through the client's game mode, so they follow the game's own order of checks.
 */
package com.lorvaria;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.registration.ModBlocks;

import host.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A fresh level with one player, from the mod as the example host loads it. */
public class TestWorld {
    public final Host host = Host.get();
    /**
     * Field order matters here: player comes from host, and level comes from player, so each
     * initializer needs the one above it.
     */
    public final Player player = host.newPlayer();
    public final Level level = player.level();

    public TestWorld() {
        // Day time 6000 is noon in the day cycle.
        level.setDayTime(6000);
    }

    public static Item item(String namespace, String path) {
        // ITEM is a defaulted registry, so an unknown id gives air rather than null, and a
        // mistyped id shows up later as an empty stack.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    public static Block block(String namespace, String path) {
        // BLOCK is also defaulted to air, so an unknown id gives air rather than null.
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    public SolarPanelBlockEntity panel(BlockPos pos) {
        // Flag 3 notifies neighbours and sends the change to clients. Placing the block is what
        // creates its block entity.
        level.setBlock(pos, ModBlocks.LV_SOLAR_PANEL.get().defaultBlockState(), 3);
        // The cast holds only as long as the LV panel block makes a SolarPanelBlockEntity.
        return (SolarPanelBlockEntity) level.getBlockEntity(pos);
    }

    /** Sets the panel's pollution the way a saved world restores it. */
    public void dirty(SolarPanelBlockEntity panel, float pollution) {
        // Saving and then loading sets the one key and leaves every other field as it was, for
        // example the energy a panel has already gathered.
        CompoundTag tag = panel.saveWithoutMetadata(level.registryAccess());
        tag.putFloat("Pollution", pollution);
        panel.loadWithComponents(tag, level.registryAccess());
    }

    public void tick(int n) {
        // Each pass is one level tick; n of 0 or less does nothing.
        for (int i = 0; i < n; i++) level.tick();
    }

    public void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** A right-click at a point of the block's face, as the game handles it. */
    public InteractionResult use(BlockPos pos, Direction face, double x, double y, double z) {
        // x, y and z are fractions within the block, added to its corner to give a point in the
        // world. For example, use(pos) gives (0.5, 1.0, 0.5), the centre of the top face. false
        // marks a hit from outside the block.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos, false);
        // This goes through the client game mode, so sneaking, the held item and the block's own
        // use are handled in the game's order.
        return Minecraft.getInstance().gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
    }

    /** A right-click on the middle of the top face. */
    public InteractionResult use(BlockPos pos) {
        return use(pos, Direction.UP, 0.5, 1.0, 0.5);
    }
}
