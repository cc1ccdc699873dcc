/*
 * Loads the mod into a TestWorld and checks everything it registers and wires up. That covers
 * per-registry counts in the mod's namespace, the fluid ids and the server config, plus energy
 * capabilities on panels and brushes. It also covers the controller's multiblock shape for the
 * recipe viewer, the client screens and renderers, and the creative tab's contents and order.
 * Every count filters by the namespace in NS, so vanilla and Modern Industrialization entries
 * never change the totals.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.registration.ModBlockEntities;
import com.lorvaria.registration.ModBlocks;
import com.lorvaria.registration.ModItems;
import com.lorvaria.registration.ModMenuTypes;
import com.lorvaria.screen.SolarFarmControllerScreen;
import com.lorvaria.screen.SolarPanelScreen;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

class LoadTest {
    private static final String NS = "solar_industrialization";

    /**
     * Counts only ids whose namespace is NS; a registry with no mod entries gives 0.
     */
    private static long count(net.minecraft.core.Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(NS)).count();
    }

    @Test
    void loadingRegistersEverything() {
        TestWorld w = new TestWorld();
        assertEquals(7, count(BuiltInRegistries.BLOCK)); // five panels, the controller, process water
        // The 25 items match the 25 entries that creativeTabListsItemsInOrder lists, so every
        // registered item shows in the tab.
        assertEquals(25, count(BuiltInRegistries.ITEM));
        assertEquals(6, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        // One menu type for each of the two screens checked below.
        assertEquals(2, count(BuiltInRegistries.MENU));
        assertEquals(List.of("process_water", "process_water_flowing"),
                BuiltInRegistries.FLUID.keySet().stream().filter(id -> id.getNamespace().equals(NS)).map(ResourceLocation::getPath).toList());
        // The mod's spec must be registered under the SERVER config type.
        assertEquals(SolarConfig.SPEC, w.host.mods.get(NS).getConfigs().get(ModConfig.Type.SERVER));

        // Each panel tier answers EnergyApi.SIDED; the electric brush has the item energy capability.
        for (int i = 0; i < ModBlocks.ALL_PANELS.size(); i++) {
            BlockPos pos = new BlockPos(i, 64, 0);
            w.level.setBlock(pos, ModBlocks.ALL_PANELS.get(i).get().defaultBlockState(), 3);
            // Asking from below works for every tier because a new panel's output face is down;
            // PanelTest shows that other faces give null.
            assertInstanceOf(SolarPanelBlockEntity.class, w.level.getCapability(EnergyApi.SIDED, pos, Direction.DOWN));
        }
        assertNotNull(new ItemStack(ModItems.ELECTRIC_SOFT_BRUSH.get()).getCapability(Capabilities.EnergyStorage.ITEM));
        // Only the electric brush carries the item energy capability; the plain one has none to
        // charge.
        assertNull(new ItemStack(ModItems.SOFT_BRUSH.get()).getCapability(Capabilities.EnergyStorage.ITEM));

        // The farm's shape for MI's recipe viewer: 29 members around the controller.
        var shape = ReiMachineRecipes.multiblockShapes.get(ResourceLocation.fromNamespaceAndPath(NS, "solar_farm_controller"));
        assertEquals(29, shape.simpleMembers.size());
        // The member at offset (1, -1, -1) from the controller must preview as Modern
        // Industrialization's steel fluid input hatch.
        assertEquals(TestWorld.block("modern_industrialization", "steel_fluid_input_hatch"),
                shape.simpleMembers.get(new BlockPos(1, -1, -1)).getPreviewState().getBlock());

        // Client dist: both screens and the renderers of the controller and the five panel tiers.
        assertTrue(MenuScreens.create(ModMenuTypes.SOLAR_PANEL.get(), ModMenuTypes.SOLAR_PANEL.get().create(1, w.player.getInventory()),
                w.player.getInventory(), Component.literal("")) instanceof SolarPanelScreen);
        // Each menu type opened with a window id of 1 must produce its own screen class.
        assertTrue(MenuScreens.create(ModMenuTypes.SOLAR_FARM_CONTROLLER.get(), ModMenuTypes.SOLAR_FARM_CONTROLLER.get().create(1,
                w.player.getInventory()), w.player.getInventory(), Component.literal("")) instanceof SolarFarmControllerScreen);
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.SOLAR_FARM_CONTROLLER.get()));
        // The SV tier stands in the check for the panel renderers; only the controller and this
        // tier are looked up.
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.SV_SOLAR_PANEL.get()));
        // The host must hold exactly two plugins after loading.
        assertEquals(2, w.host.plugins.size());
    }

    @Test
    void creativeTabListsItemsInOrder() {
        new TestWorld();
        CreativeModeTab tab = LorvaRia.CREATIVE_TAB.get();
        // The tab's contents are built with operator items off before they are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // Keeps only the path of each id, since the namespace is fixed by the registrations.
        List<String> ids = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(List.of("lv_solar_panel", "mv_solar_panel", "hv_solar_panel", "ev_solar_panel", "sv_solar_panel",
                "soft_brush", "bronze_soft_brush", "electric_soft_brush", "panel_cleaner", "basic_energy_upgrade",
                "advanced_energy_upgrade", "turbo_energy_upgrade", "basic_solar_filter", "advanced_solar_filter",
                "turbo_solar_filter", "polyethylene_sheet", "hot_tempered_glass", "tempered_glass", "lv_solar_component",
                "mv_solar_component", "hv_solar_component", "ev_solar_component", "sv_solar_component",
                "solar_farm_controller", "process_water_bucket"), ids);
        // Every item has a name in the lang file.
        assertTrue(tab.getDisplayItems().stream().noneMatch(s -> s.getHoverName().getString().contains(NS)));
        // The icon is the first listed item, the LV panel; any untranslated name would contain NS
        // and fail the check above.
        assertEquals(ModItems.LV_SOLAR_PANEL.get(), tab.getIconItem().getItem());
        assertEquals("Solar Industrialization", tab.getDisplayName().getString());
    }
}
