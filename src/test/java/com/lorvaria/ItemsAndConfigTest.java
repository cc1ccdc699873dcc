/*
 * Checks three things a player meets. Item tooltips expand only while Shift is held; the process
 * water fluid has its type, client look and bucket; and the server config has its layout and
 * bounds and takes effect on panels at once. The first two tests build a TestWorld before reading
 * registered items, and the config test builds one before placing its panel. The config test
 * writes static values, so an after-each hook puts back the two it leaves changed.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.item.InfoBlockItem;
import com.lorvaria.registration.ModBlocks;
import com.lorvaria.registration.ModFluids;
import com.lorvaria.registration.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ItemsAndConfigTest {

    /**
     * Renders an item's hover text with the static Shift flag forced on or off, then clears the
     * flag so no later tooltip call sees it held. The lines come back as plain strings so whole
     * lists can be compared.
     */
    private static List<String> tooltip(Item item, boolean shift) {
        Screen.shiftDown = shift;
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        Screen.shiftDown = false;
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsShowDetailsOnlyWithShift() {
        new TestWorld();
        String hint = "Hold Shift for more info";
        assertEquals(List.of("Increases energy output by 20% per upgrade", "Stacks up to 4 times"),
                tooltip(ModItems.ADVANCED_ENERGY_UPGRADE.get(), true));
        assertEquals(List.of(hint), tooltip(ModItems.ADVANCED_ENERGY_UPGRADE.get(), false));
        assertEquals("Reduces pollution by 70%.", tooltip(ModItems.ELITE_SOLAR_FILTER.get(), true).get(0));
        assertEquals("Removes 10% pollution per use", tooltip(ModItems.SOFT_BRUSH.get(), true).get(2));
        assertEquals("Max output: 1024 EU/t", tooltip(ModItems.EV_SOLAR_PANEL.get(), true).get(4));
        assertEquals(List.of(hint), tooltip(ModItems.EV_SOLAR_PANEL.get(), false));
        assertEquals(4, tooltip(ModItems.SOLAR_FARM_CONTROLLER.get(), true).size());
        assertEquals(List.of(hint), tooltip(ModItems.SOLAR_FARM_CONTROLLER.get(), false));
        // A bare InfoBlockItem has no detail lines with Shift held, yet still shows the hint
        // without it, so the hint does not depend on there being details to reveal.
        InfoBlockItem info = new InfoBlockItem(ModBlocks.LV_SOLAR_PANEL.get(), new Item.Properties());
        assertEquals(List.of(), tooltip(info, true));
        assertEquals(List.of(hint), tooltip(info, false));
    }

    @Test
    void processWaterIsAFluidWithItsTypeAndBucket() {
        TestWorld w = new TestWorld();
        FluidType type = ModFluids.PROCESS_WATER_TYPE.get();
        assertEquals(List.of(1100, 1200, 300), List.of(type.getDensity(), type.getViscosity(), type.getTemperature()));
        assertEquals("fluid.solar_industrialization.process_water", type.getDescriptionId());
        IClientFluidTypeExtensions client = w.host.fluidClients.get(type);
        assertEquals(0xFF6E5A3A, client.getTintColor());
        assertEquals("minecraft:block/water_still", client.getStillTexture().toString());
        assertEquals("minecraft:block/water_flow", client.getFlowingTexture().toString());

        assertSame(type, ModFluids.PROCESS_WATER_FLOWING.get().getFluidType());
        assertSame(ModFluids.PROCESS_WATER.get(), ModFluids.PROCESS_WATER_FLOWING.get().getSource());
        assertSame(ModFluids.PROCESS_WATER_FLOWING.get(), ModFluids.PROCESS_WATER.get().getFlowing());
        BucketItem bucket = ModItems.PROCESS_WATER_BUCKET.get();
        assertSame(bucket, ModFluids.PROCESS_WATER.get().getBucket());
        assertSame(ModFluids.PROCESS_WATER.get(), bucket.content);
        // Buckets of this fluid do not stack and leave an empty bucket behind when used in
        // crafting.
        assertEquals(1, new ItemStack(bucket).getMaxStackSize());
        assertSame(Items.BUCKET, bucket.getCraftingRemainingItem());

        // Using the full bucket on a stone block at y 63 must put the fluid's source block at y 64
        // and swap the held stack for an empty bucket.
        BlockPos ground = new BlockPos(0, 63, 0);
        w.level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        w.hold(new ItemStack(bucket));
        w.use(ground);
        assertSame(ModBlocks.PROCESS_WATER.get(), w.level.getBlockState(ground.above()).getBlock());
        assertSame(Items.BUCKET, w.player.getMainHandItem().getItem());
    }

    @AfterEach
    void restoreConfig() {
        // Config values are static and shared by every test in the run, so the two changed below
        // go back to 16 and 3200, the LV figures the panel tests count on.
        SolarConfig.LV_EU_PER_TICK.set(16L);
        SolarConfig.LV_MAX_STORAGE.set(3200L);
    }

    @Test
    void configHasSectionsDefaultsAndRangesAndAppliesOnTheNextTick() {
        assertEquals(List.of("solar_industrialization", "generation", "lv_eu_per_tick"), SolarConfig.LV_EU_PER_TICK.getPath());
        assertEquals(List.of("solar_industrialization", "filters", "elite"), SolarConfig.FILTER_ELITE_MULT.getPath());
        assertEquals(List.of("solar_industrialization", "upgrades", "elite"), SolarConfig.UPGRADE_ELITE_MULT.getPath());
        // The spec's value tree must hold exactly 20 entries.
        assertEquals(20, SolarConfig.SPEC.getValues().size());
        assertEquals(48_000, SolarConfig.POLLUTION_TICKS_HARSH.get());
        // Writing 0 reads back 1, and writing 2.0 reads back 1.0, so out-of-range writes end up at
        // the value's nearest bound.
        SolarConfig.LV_EU_PER_TICK.set(0L);
        assertEquals(1L, SolarConfig.LV_EU_PER_TICK.get());
        SolarConfig.FILTER_BASIC_MULT.set(2.0);
        assertEquals(1.0, SolarConfig.FILTER_BASIC_MULT.get());
        // Puts the basic filter back to 0.8, the multiplier filtersScaleThePollutionRate expects,
        // since the after-each hook does not reset it.
        SolarConfig.FILTER_BASIC_MULT.set(0.8);

        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(new BlockPos(0, 64, 0));
        // Raised after the panel exists, and the very next tick already yields 32 EU, so the panel
        // reads the config each tick rather than keeping the value from placement.
        SolarConfig.LV_EU_PER_TICK.set(32L);
        w.tick(1);
        assertEquals(32, panel.getAmount());
        w.tick(2);
        // Three ticks at 32 EU store 96. Shrinking storage to 50 makes the next tick leave exactly
        // 50, so a lower cap also trims energy already stored.
        SolarConfig.LV_MAX_STORAGE.set(50L);
        w.tick(1);
        assertEquals(50, panel.getAmount());
    }
}
