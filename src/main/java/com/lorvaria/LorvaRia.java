/*
 * Bootstraps the mod under NeoForge. The loader calls the constructor with the mod event bus. The
 * constructor registers the server config spec, attaches each deferred register (fluid types,
 * fluids, blocks, items, block entities, menus, creative tab) to that bus, and subscribes
 * listeners. Registered entries resolve only after the bus fires its registry events, so the tab
 * contents and capability setup call get() inside suppliers or event handlers, never at class
 * load. Energy capabilities are wired when RegisterCapabilitiesEvent fires, and client listeners
 * are added only on the client distribution.
 */
package com.lorvaria;

import aztech.modern_industrialization.api.energy.EnergyApi;

import com.mojang.logging.LogUtils;
import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.client.ClientSetup;
import com.lorvaria.client.compat.SolarFarmMIRegistration;
import com.lorvaria.item.ElectricSoftBrushItem;
import com.lorvaria.registration.ModBlockEntities;
import com.lorvaria.registration.ModBlocks;
import com.lorvaria.registration.ModFluids;
import com.lorvaria.registration.ModItems;
import com.lorvaria.registration.ModMenuTypes;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * This id and MOD_ID are separate literals and must stay identical, since MOD_ID namespaces the
 * creative-tab register and the tab's id.
 */
@Mod("solar_industrialization")
public class LorvaRia {
    public static final String MOD_ID = "solar_industrialization";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * Icon and item list are suppliers, so ModItems entries are resolved when the tab is built,
     * after registration; calling get() on a holder during class initialisation would fail.
     * withTabsBefore places this tab after the vanilla functional-blocks tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CREATIVE_TAB =
            CREATIVE_TABS.register("solar_industrialization", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.solar_industrialization"))
                    .withTabsBefore(CreativeModeTabs.FUNCTIONAL_BLOCKS)
                    .icon(() -> ModItems.LV_SOLAR_PANEL.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Items appear in the tab in exactly this accept order; an item missing
                        // from this list is not shown in the tab.
                        output.accept(ModItems.LV_SOLAR_PANEL.get());
                        output.accept(ModItems.MV_SOLAR_PANEL.get());
                        output.accept(ModItems.HV_SOLAR_PANEL.get());
                        output.accept(ModItems.EV_SOLAR_PANEL.get());
                        output.accept(ModItems.SV_SOLAR_PANEL.get());
                        output.accept(ModItems.SOFT_BRUSH.get());
                        output.accept(ModItems.BRONZE_SOFT_BRUSH.get());
                        output.accept(ModItems.ELECTRIC_SOFT_BRUSH.get());
                        output.accept(ModItems.PANEL_CLEANER.get());
                        output.accept(ModItems.BASIC_ENERGY_UPGRADE.get());
                        output.accept(ModItems.ADVANCED_ENERGY_UPGRADE.get());
                        output.accept(ModItems.ELITE_ENERGY_UPGRADE.get());
                        output.accept(ModItems.BASIC_SOLAR_FILTER.get());
                        output.accept(ModItems.ADVANCED_SOLAR_FILTER.get());
                        output.accept(ModItems.ELITE_SOLAR_FILTER.get());
                        output.accept(ModItems.POLYETHYLENE_SHEET.get());
                        output.accept(ModItems.HOT_TEMPERED_GLASS.get());
                        output.accept(ModItems.TEMPERED_GLASS.get());
                        output.accept(ModItems.LV_SOLAR_COMPONENT.get());
                        output.accept(ModItems.MV_SOLAR_COMPONENT.get());
                        output.accept(ModItems.HV_SOLAR_COMPONENT.get());
                        output.accept(ModItems.EV_SOLAR_COMPONENT.get());
                        output.accept(ModItems.SV_SOLAR_COMPONENT.get());
                        output.accept(ModItems.SOLAR_FARM_CONTROLLER.get());
                        output.accept(ModItems.PROCESS_WATER_BUCKET.get());
                    })
                    .build());

    public LorvaRia(IEventBus modEventBus, ModContainer modContainer) {
        // A SERVER config is loaded per world, so SolarConfig values can be read only while a
        // server is running, not during this constructor.
        modContainer.registerConfig(ModConfig.Type.SERVER, SolarConfig.SPEC);

        // Each register must be attached to the bus here, during construction; an unattached
        // register never receives its registry event and its holders stay empty.
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);

        modEventBus.addListener(this::registerCapabilities);

        // Runs during construction on both client and server, before any registry event has fired.
        SolarFarmMIRegistration.registerMultiblockShape();

        // The distribution check keeps the three ClientSetup listeners off dedicated servers.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(ClientSetup::registerScreens);
            modEventBus.addListener(ClientSetup::registerBERs);
            modEventBus.addListener(ClientSetup::onClientSetup);
        }
    }

    /**
     * The five panel tiers share one sided energy provider through registerPanel. The electric
     * brush instead exposes item energy storage from ElectricSoftBrushItem.createEnergyProvider().
     * A panel type left out here would expose no energy at all.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        registerPanel(event, ModBlockEntities.LV_SOLAR_PANEL.get());
        registerPanel(event, ModBlockEntities.MV_SOLAR_PANEL.get());
        registerPanel(event, ModBlockEntities.HV_SOLAR_PANEL.get());
        registerPanel(event, ModBlockEntities.EV_SOLAR_PANEL.get());
        registerPanel(event, ModBlockEntities.SV_SOLAR_PANEL.get());

        event.registerItem(
                Capabilities.EnergyStorage.ITEM,
                ElectricSoftBrushItem.createEnergyProvider(),
                ModItems.ELECTRIC_SOFT_BRUSH.get()
        );
    }

    /**
     * The provider returns the block entity itself as the energy handler, so neighbours read the
     * panel's own state directly.
     */
    private static void registerPanel(RegisterCapabilitiesEvent event, BlockEntityType<SolarPanelBlockEntity> type) {
        // Energy is exposed only on the output face (or to side-less queries)
        event.registerBlockEntity(EnergyApi.SIDED, type,
                (be, direction) -> {
                    // For example, with the output face east, a query from east or with no side
                    // gets the panel, while a query from north gets null and that neighbour sees
                    // no storage.
                    if (direction == null || direction == be.getOutputFace()) {
                        return be;
                    }
                    return null;
                });
    }
}
