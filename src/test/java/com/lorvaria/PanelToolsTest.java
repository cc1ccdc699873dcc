/*
 * Tests the tools used on a solar panel: water buckets, soft brushes, the electric brush with its
 * charge, and the wrench. Cleaning takes two steps: water wets only a dirty panel, and a brush
 * cleans only a panel that is both wet and dirty. findHitSide maps where a face was clicked to a
 * direction, in three bands across each axis; the sneaking wrench test shows that direction
 * becoming the output face.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.api.energy.EnergyApi;

import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.item.ElectricSoftBrushItem;
import com.lorvaria.menu.SolarPanelMenu;
import com.lorvaria.registration.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class PanelToolsTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void waterBucketWetsOnlyADirtyPanel() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.hold(new ItemStack(Items.WATER_BUCKET));
        w.use(POS);
        // A clean panel passes the click on: the menu opens and the bucket stays full.
        assertFalse(panel.isWet());
        assertInstanceOf(SolarPanelMenu.class, w.player.containerMenu);
        // The bucket stays full because the clean panel did not take the water.
        assertSame(Items.WATER_BUCKET, w.player.getMainHandItem().getItem());

        w.dirty(panel, 0.5f);
        w.player.setCreative(true);
        w.use(POS);
        assertTrue(panel.isWet());
        // In creative the panel is wetted but the bucket is not emptied.
        assertSame(Items.WATER_BUCKET, w.player.getMainHandItem().getItem());
        w.tick(100);
        // The wetness wears off within 100 ticks.
        assertFalse(panel.isWet());
    }

    @Test
    void softBrushesCleanOnlyWetDirtyPanels() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.dirty(panel, 0.5f);
        ItemStack brush = new ItemStack(ModItems.BRONZE_SOFT_BRUSH.get());
        w.hold(brush);
        // On a dry dirty panel the brush passes: no cleaning, no wear, and no menu opens either.
        assertEquals(InteractionResult.PASS, w.use(POS));
        assertEquals(0.5f, panel.getPollution());
        assertEquals(0, brush.getDamageValue());
        assertNull(w.player.containerMenu);

        w.hold(new ItemStack(Items.WATER_BUCKET));
        w.use(POS);
        w.hold(brush);
        w.use(POS);
        // The bronze brush also removes 0.10, taking 0.5 to 0.4, at one point of its 256
        // durability.
        assertEquals(0.4f, panel.getPollution(), 1e-6);
        assertEquals(1, brush.getDamageValue());
        assertEquals(256, brush.getMaxDamage());
    }

    @Test
    void electricBrushChargesFromAnEnergySourceAndSpendsTenEuACleaning() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.tick(10);
        ItemStack brush = new ItemStack(ModItems.ELECTRIC_SOFT_BRUSH.get());
        w.hold(brush);
        w.player.setShiftKeyDown(true);
        // Sneaking with the brush on the output face draws all 10 × 16 = 160 stored EU into it.
        w.use(POS, Direction.DOWN, 0.5, 0, 0.5); // the panel's output face
        assertEquals(160, ElectricSoftBrushItem.getEnergy(brush));
        assertEquals(0, panel.getAmount());

        w.tick(200);
        ElectricSoftBrushItem.setEnergy(brush, 3000);
        w.use(POS, Direction.DOWN, 0.5, 0, 0.5);
        assertEquals(3200, ElectricSoftBrushItem.getEnergy(brush));
        // 200 ticks refill the panel to 3200. The brush at 3000 takes only the 200 it has room
        // for, leaving 3000 in the panel.
        assertEquals(3000, panel.getAmount());

        w.player.setShiftKeyDown(false);
        w.dirty(panel, 0.5f);
        assertEquals(InteractionResult.PASS, w.use(POS)); // dry
        w.hold(new ItemStack(Items.WATER_BUCKET));
        w.use(POS);
        w.hold(brush);
        w.use(POS);
        assertEquals(0.4f, panel.getPollution(), 1e-6);
        // Each cleaning costs 10 EU: 3200 − 10 = 3190.
        assertEquals(3190, ElectricSoftBrushItem.getEnergy(brush));
        ElectricSoftBrushItem.setEnergy(brush, 9);
        // With 9 EU, below the 10 EU cost, the use fails and pollution stays at 0.4.
        assertEquals(InteractionResult.FAIL, w.use(POS));
        assertEquals(0.4f, panel.getPollution(), 1e-6);

        ElectricSoftBrushItem.setEnergy(brush, 3000);
        IEnergyStorage storage = brush.getCapability(Capabilities.EnergyStorage.ITEM);
        // A simulated receive reports the 200 of 500 that fit but leaves the store at 3000.
        assertEquals(200, storage.receiveEnergy(500, true));
        assertEquals(3000, storage.getEnergyStored());
        assertEquals(200, storage.receiveEnergy(500, false));
        // Extraction gives 0, so nothing can draw energy back out of the brush.
        assertEquals(0, storage.extractEnergy(100, false));
        assertEquals(3200, ElectricSoftBrushItem.getEnergy(brush));

        Item item = brush.getItem();
        // A fully charged brush shows the whole 13-pixel bar.
        assertEquals(13, item.getBarWidth(brush));
        assertEquals(0x00BFFF, item.getBarColor(brush));
        List<Component> lines = new ArrayList<>();
        // Shift is released so the tooltip begins with the energy line.
        Screen.shiftDown = false;
        item.appendHoverText(brush, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals("Energy: 3200 EU / 3200 EU", lines.get(0).getString());
    }

    /**
     * Builds a hit on POS from offsets inside the block, so each test names only the face and the
     * spot on it.
     */
    private static BlockHitResult hit(Direction face, double x, double y, double z) {
        return new BlockHitResult(new Vec3(POS.getX() + x, POS.getY() + y, POS.getZ() + z), face, POS, false);
    }

    @Test
    void findHitSideReadsTheClickedZone() {
        // Across the north face, the middle band gives the face itself, x below 0.25 gives west
        // and x above 0.75 gives east. The corner at (0.1, 0.1) gives south, the opposite face.
        assertEquals(Direction.NORTH, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.5, 0.5, 0)));
        assertEquals(Direction.WEST, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.1, 0.5, 0)));
        assertEquals(Direction.EAST, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.9, 0.5, 0)));
        assertEquals(Direction.SOUTH, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.1, 0.1, 0)));
        // Exactly 0.25 counts as the middle band; 0.75 as the upper edge.
        assertEquals(Direction.NORTH, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.25, 0.5, 0)));
        assertEquals(Direction.UP, SolarPanelBlockEntity.findHitSide(hit(Direction.NORTH, 0.5, 0.75, 0)));
    }

    @Test
    void sneakingWrenchTurnsTheOutputFaceButNeverUp() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "wrench")));
        w.use(POS, Direction.NORTH, 0.1, 0.5, 0);
        // Without sneaking the wrench leaves the facing at its default of DOWN.
        assertEquals(Direction.DOWN, w.level.getBlockState(POS).getValue(SolarPanelBlock.FACING));

        w.player.setShiftKeyDown(true);
        w.use(POS, Direction.NORTH, 0.1, 0.5, 0);
        assertEquals(Direction.WEST, w.level.getBlockState(POS).getValue(SolarPanelBlock.FACING));
        assertEquals(Direction.WEST, panel.getOutputFace());
        // The energy capability moves with the output face: west now answers and down gives null.
        assertSame(panel, w.level.getCapability(EnergyApi.SIDED, POS, Direction.WEST));
        assertNull(w.level.getCapability(EnergyApi.SIDED, POS, Direction.DOWN));

        // Aiming at the top band, y 0.9, would pick UP, which is refused, so the facing stays
        // WEST.
        w.use(POS, Direction.NORTH, 0.5, 0.9, 0);
        assertEquals(Direction.WEST, w.level.getBlockState(POS).getValue(SolarPanelBlock.FACING));
    }
}
