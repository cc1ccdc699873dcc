/*
 * Tests one LV solar panel at a fixed position. It covers generation and its cap, how time of day,
 * weather and blocks above change output, and energy leaving only through the output face. It also
 * covers pollution rates by biome, weather and filter, and how upgrades and a redstone module
 * change output. Each case starts a new TestWorld, places the panel with w.panel, ticks it and
 * reads stored EU or pollution. Output is rounded to the nearest EU, as 11.3 gives 11, 1.6 gives 2
 * and 0.8 gives 1.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.api.energy.MIEnergyStorage;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.menu.SolarPanelMenu;
import com.lorvaria.registration.ModItems;
import com.lorvaria.screen.SolarPanelScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PanelTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** Stored EU after n ticks of a fresh LV panel set up by the caller. */
    private static long gained(TestWorld w, SolarPanelBlockEntity panel, int ticks) {
        w.tick(ticks);
        return panel.getAmount();
    }

    @Test
    void panelGeneratesOpensItsMenuAndIsCleaned() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.tick(1);
        // One tick at the LV rate of 16 EU/t.
        assertEquals(16, panel.getAmount());

        w.hold(ItemStack.EMPTY);
        w.use(POS);
        assertInstanceOf(SolarPanelMenu.class, w.player.containerMenu);
        assertInstanceOf(SolarPanelScreen.class, Minecraft.getInstance().screen);

        // Pollution of 0.35 makes the panel dirty, which lets the water bucket wet it;
        // PanelToolsTest shows that a clean panel ignores water.
        w.dirty(panel, 0.35f);
        w.hold(new ItemStack(Items.WATER_BUCKET));
        w.use(POS);
        assertTrue(panel.isWet());
        assertSame(Items.BUCKET, w.player.getMainHandItem().getItem());

        ItemStack brush = new ItemStack(ModItems.SOFT_BRUSH.get());
        w.hold(brush);
        w.use(POS);
        // One soft brush use removes 0.10, taking 0.35 to 0.25, and costs one point of durability.
        assertEquals(0.25f, panel.getPollution(), 1e-6);
        assertEquals(1, brush.getDamageValue());
        // Brushed again without fresh water, so the panel stays wet between uses; 0.05 minus 0.10
        // stops at 0.
        w.dirty(panel, 0.05f);
        w.use(POS);
        assertEquals(0f, panel.getPollution());
    }

    @Test
    void efficiencyFollowsDayWeatherAndWhatIsAbove() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        // 250 ticks × 16 = 4000 EU would overflow the store.
        assertEquals(3200, gained(w, panel, 250)); // capped at the LV capacity

        w = new TestWorld();
        w.level.setDayTime(3000); // sin(π/4) × 16 = 11.3
        assertEquals(11, gained(w, w.panel(POS), 1));

        w = new TestWorld();
        w.level.setDayTime(13000);
        // At time 13000, ten ticks add nothing.
        assertEquals(0, gained(w, w.panel(POS), 10));

        w = new TestWorld();
        w.level.setBlock(POS.above(), Blocks.STONE.defaultBlockState(), 3);
        // Stone directly above stops all output, while glass directly above leaves the full 16.
        assertEquals(0, gained(w, w.panel(POS), 10));

        w = new TestWorld();
        w.level.setBlock(POS.above(), Blocks.GLASS.defaultBlockState(), 3);
        assertEquals(16, gained(w, w.panel(POS), 1));

        // A roof two blocks up: sky light passes glass, not stone.
        w = new TestWorld();
        w.level.setBlock(POS.above().above(), Blocks.GLASS.defaultBlockState(), 3);
        assertEquals(16, gained(w, w.panel(POS), 1));

        w = new TestWorld();
        w.level.setBlock(POS.above().above(), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, gained(w, w.panel(POS), 10));

        w = new TestWorld();
        w.level.setRainLevel(1f);
        assertEquals(2, gained(w, w.panel(POS), 1)); // 16 × 0.10 = 1.6

        w = new TestWorld();
        w.level.setRainLevel(1f);
        w.level.setThunderLevel(1f);
        assertEquals(1, gained(w, w.panel(POS), 1)); // 16 × 0.05 = 0.8
    }

    @Test
    void storedEnergyLeavesOnlyThroughTheOutputFace() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.level.setBlock(POS.below(), TestWorld.block("modern_industrialization", "lv_energy_input_hatch").defaultBlockState(), 3);
        MIEnergyStorage hatch = w.level.getCapability(EnergyApi.SIDED, POS.below(), Direction.UP);
        w.tick(3);
        // Of the 48 EU made in three ticks, 32 reached the hatch below and 16 remain stored.
        assertEquals(32, hatch.getAmount());
        assertEquals(16, panel.getAmount());

        assertSame(panel, w.level.getCapability(EnergyApi.SIDED, POS, Direction.DOWN));
        // A null side gets the same object as the output face.
        assertSame(panel, w.level.getCapability(EnergyApi.SIDED, POS, null));
        assertNull(w.level.getCapability(EnergyApi.SIDED, POS, Direction.NORTH));
        assertFalse(panel.canReceive());
        // Even a non-simulated receive takes nothing, and the store stays at 16.
        assertEquals(0, panel.receive(100, false));
        assertEquals(16, panel.getAmount());
    }

    /**
     * Builds a biome holder from a path in the default namespace, a temperature and tags, for
     * setBiome.
     */
    private static Holder<Biome> biome(String path, float temperature, TagKey<Biome>... tags) {
        return new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(path)),
                new Biome(temperature)).bindTags(List.of(tags));
    }

    /** Pollution after 1000 ticks in the given biome, starting from the given level. */
    private static float pollutionAfter(Holder<Biome> biome, float start, float rain, float thunder, boolean roof) {
        TestWorld w = new TestWorld();
        w.level.setBiome(POS, biome);
        w.level.setRainLevel(rain);
        w.level.setThunderLevel(thunder);
        // Stone two blocks up roofs the panel against rain.
        if (roof) w.level.setBlock(POS.relative(Direction.UP, 2), Blocks.STONE.defaultBlockState(), 3);
        SolarPanelBlockEntity panel = w.panel(POS);
        w.dirty(panel, start);
        w.tick(1000);
        return panel.getPollution();
    }

    @SuppressWarnings("unchecked")
    @Test
    void pollutionRateDependsOnBiomeAndWeather() {
        // Full pollution takes 240000 ticks in a normal biome and 48000 in a harsh one, so 1000
        // ticks add about 0.00417 or 0.0208.
        float normal = 1000f / 240000, harsh = 1000f / 48000;
        assertEquals(normal, pollutionAfter(biome("plains", 0.8f), 0, 0, 0, false), 1e-5);
        assertEquals(harsh, pollutionAfter(biome("desert", 0.8f), 0, 0, 0, false), 1e-5);
        // The savanna tag makes a biome harsh at 0.8. Without tags, temperatures of 1.5, 0.0 and
        // -0.5 also count as harsh.
        assertEquals(harsh, pollutionAfter(biome("mod_plateau", 0.8f, BiomeTags.IS_SAVANNA), 0, 0, 0, false), 1e-5);
        assertEquals(harsh, pollutionAfter(biome("hot_plateau", 1.5f), 0, 0, 0, false), 1e-5);
        assertEquals(harsh, pollutionAfter(biome("snowy_plains", 0.0f), 0, 0, 0, false), 1e-5);
        assertEquals(harsh, pollutionAfter(biome("chilly_hills", -0.5f), 0, 0, 0, false), 1e-5);
        // Deep oceans never count as cold, whatever their name.
        assertEquals(normal, pollutionAfter(biome("deep_frozen_ocean", 0.5f, BiomeTags.IS_DEEP_OCEAN), 0, 0, 0, false), 1e-5);

        // Rain washes off 1/48000 per tick while dirt still builds at the normal rate: 0.5 +
        // 0.00417 − 0.02083 ≈ 0.4833.
        assertEquals(0.5f + normal - 1000f / 48000, pollutionAfter(biome("plains", 0.8f), 0.5f, 1, 0, false), 1e-5);
        // Thunder on top of rain doubles the washing to 1/24000 per tick.
        assertEquals(0.5f + normal - 1000f / 24000, pollutionAfter(biome("plains", 0.8f), 0.5f, 1, 1, false), 1e-5);
        // Under a roof, rain washes nothing and only build-up remains.
        assertEquals(0.5f + normal, pollutionAfter(biome("plains", 0.8f), 0.5f, 1, 0, true), 1e-5);
    }

    @Test
    void filtersScaleThePollutionRate() {
        float[] rates = new float[3];
        var filters = List.of(ModItems.BASIC_SOLAR_FILTER, ModItems.ADVANCED_SOLAR_FILTER, ModItems.ELITE_SOLAR_FILTER);
        for (int i = 0; i < 3; i++) {
            TestWorld w = new TestWorld();
            SolarPanelBlockEntity panel = w.panel(POS);
            // Container slot 4 is the filter slot.
            panel.getItemContainer().setItem(4, new ItemStack(filters.get(i).get()));
            w.tick(1000);
            rates[i] = panel.getPollution();
        }
        // Basic, advanced and elite filters scale the normal rate by 0.80, 0.50 and 0.30.
        assertEquals(1000 * 0.80f / 240000, rates[0], 1e-6);
        assertEquals(1000 * 0.50f / 240000, rates[1], 1e-6);
        assertEquals(1000 * 0.30f / 240000, rates[2], 1e-6);
    }

    @Test
    void fullPollutionStopsOutput() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.dirty(panel, 1f);
        // A panel polluted to 1 makes nothing over five ticks.
        assertEquals(0, gained(w, panel, 5));
    }

    @Test
    void upgradesMultiplyOutputUpToFourAndRedstonePauses() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        // Container slot 3 holds energy upgrades; each one multiplies output, stacking as a power.
        panel.getItemContainer().setItem(3, new ItemStack(ModItems.BASIC_ENERGY_UPGRADE.get(), 2));
        assertEquals(19, gained(w, panel, 1)); // 16 × 1.1²
        panel.getItemContainer().setItem(3, new ItemStack(ModItems.ELITE_ENERGY_UPGRADE.get(), 6));
        // Only the rate is read after the swap, so the EU already stored does not matter.
        w.tick(1);
        assertEquals(46, panel.getEffectiveEuPerTick()); // 16 × 1.3⁴, no more for the extra two

        w = new TestWorld();
        panel = w.panel(POS);
        w.level.setBlock(POS.relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertEquals(16, gained(w, panel, 1)); // a signal alone changes nothing
        panel.getItemContainer().setItem(2, new ItemStack(TestWorld.item("modern_industrialization", "redstone_control_module")));
        // With both module and signal, five ticks add nothing, leaving the 16 stored.
        assertEquals(16, gained(w, panel, 5));
        w.level.removeBlock(POS.relative(Direction.EAST), false);
        // With the signal gone, one tick adds 16 again: 16 + 16 = 32.
        assertEquals(32, gained(w, panel, 1));
    }
}
