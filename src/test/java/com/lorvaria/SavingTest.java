/*
 * Saves block entities to tags and loads them into new ones, checking what comes back. For a solar
 * panel that means stored energy, pollution, output face, upgrade slots and the EU per tick
 * derived from them. For a solar farm controller it means an exact round trip of its tag, plus an
 * update tag that holds only the selected tier, the selected depth and the formed flag. The panel
 * test also checks how loading treats a tag whose entries are missing or unreadable.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.multiblock.SolarFarmControllerBlockEntity;
import com.lorvaria.registration.ModBlocks;
import com.lorvaria.registration.ModItems;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SavingTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void panelKeepsEnergyPollutionFaceAndSlots() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        // Ten ticks at the noon time TestWorld sets, run before any upgrade goes in, are what
        // leave 160 EU (10 × 16).
        w.tick(10);
        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "wrench")));
        // When the player sneaks with an item in hand, the game skips the block's own use and
        // passes the click to the item, so the wrench's useOn runs.
        w.player.setShiftKeyDown(true);
        w.use(POS, Direction.NORTH, 0.1, 0.5, 0);
        panel.getItemContainer().setItem(3, new ItemStack(ModItems.BASIC_ENERGY_UPGRADE.get(), 3));
        panel.getItemContainer().setItem(4, new ItemStack(ModItems.ELITE_SOLAR_FILTER.get()));
        // Pollution goes in through a save and load of this same panel, so the energy and the
        // slots set above survive it.
        w.dirty(panel, 0.3f);
        CompoundTag saved = panel.saveWithoutMetadata(w.level.registryAccess());

        TestWorld again = new TestWorld();
        // The fresh panel's block state already faces WEST before anything is loaded into it.
        again.level.setBlock(POS, ModBlocks.LV_SOLAR_PANEL.get().defaultBlockState().setValue(SolarPanelBlock.FACING, Direction.WEST), 3);
        SolarPanelBlockEntity loaded = (SolarPanelBlockEntity) again.level.getBlockEntity(POS);
        // The tag overwrites the state of the block entity the level created for the new block.
        loaded.loadWithComponents(saved, again.level.registryAccess());
        assertEquals(160, loaded.getAmount());
        assertEquals(0.3f, loaded.getPollution());
        assertEquals(Direction.WEST, loaded.getOutputFace());
        assertEquals(3, loaded.getItemContainer().getItem(3).getCount());
        assertSame(ModItems.ELITE_SOLAR_FILTER.get(), loaded.getItemContainer().getItem(4).getItem());
        // 1.1³ is 1.331, and 16 × 1.331 = 21.296, which comes back as 21.
        assertEquals(21, loaded.getEffectiveEuPerTick()); // 16 × 1.1³, before any tick

        // A missing face or slot keeps what the panel has; an unknown face falls back to DOWN.
        CompoundTag partial = new CompoundTag();
        loaded.loadWithComponents(partial, again.level.registryAccess());
        assertEquals(Direction.WEST, loaded.getOutputFace());
        assertEquals(3, loaded.getItemContainer().getItem(3).getCount());
        // Energy is not kept the way the face and slots are: with no saved amount, the panel holds
        // 0.
        assertEquals(0, loaded.getAmount());
        // "sideways" names no Direction, which sends the load down the fallback path.
        partial.putString("OutputFace", "sideways");
        loaded.loadWithComponents(partial, again.level.registryAccess());
        assertEquals(Direction.DOWN, loaded.getOutputFace());
    }

    @Test
    void controllerKeepsItsFarmAndSendsOnlyTierDepthAndFormed() {
        TestWorld w = new TestWorld();
        w.level.setBlock(POS, ModBlocks.SOLAR_FARM_CONTROLLER.get().defaultBlockState(), 3);
        SolarFarmControllerBlockEntity controller = (SolarFarmControllerBlockEntity) w.level.getBlockEntity(POS);
        // The tag is built by hand, so nothing in the level matches it: no hatches or panels stand
        // at these positions.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Formed", true);
        tag.putInt("SelectedTier", 2);
        tag.putInt("SelectedDepth", 4);
        tag.putLong("EnergyHatch", POS.below().asLong());
        tag.putLong("FluidIn", POS.relative(Direction.WEST).asLong());
        tag.putLong("FluidOut", POS.relative(Direction.EAST).asLong());
        tag.putLong("ItemIn", POS.relative(Direction.SOUTH).asLong());
        tag.putInt("DirtyWaterAcc", 30);
        tag.putString("PanelTier", "hv");
        tag.putLongArray("Panels", new long[]{POS.relative(Direction.SOUTH, 1).asLong(), POS.relative(Direction.SOUTH, 2).asLong()});
        controller.loadWithComponents(tag, w.level.registryAccess());
        // CompoundTag equality compares every key and each tag's type, so the save must write back
        // exactly these ten entries as given (ints as ints, longs as longs) and nothing else. The
        // hatch and panel positions survive loading even though nothing stands there.
        assertEquals(tag, controller.saveWithoutMetadata(w.level.registryAccess()));

        CompoundTag update = controller.getUpdateTag(w.level.registryAccess());
        assertEquals(2, update.getInt("SelectedTier"));
        assertEquals(4, update.getInt("SelectedDepth"));
        assertEquals(true, update.getBoolean("Formed"));
        CompoundTag expected = new CompoundTag();
        expected.putInt("SelectedTier", 2);
        expected.putInt("SelectedDepth", 4);
        expected.putBoolean("Formed", true);
        // Comparing against the whole tag, not just the three values read above, shows that no
        // other key is sent to clients.
        assertEquals(expected, update);
        // The update packet carries the same tag as getUpdateTag.
        assertEquals(expected, controller.getUpdatePacket().tag());
    }
}
