/*
 * Wires up the client side. It binds each menu type to the screen that displays it, attaches a
 * renderer to the controller block entity and to each of the five panel tiers, and subscribes the
 * two wrench overlay handlers to the game event bus. Each static method handles one NeoForge
 * lifecycle event passed in as its argument.
 */
package com.lorvaria.client;

import com.lorvaria.menu.SolarFarmControllerMenu;
import com.lorvaria.menu.SolarPanelMenu;
import com.lorvaria.registration.ModBlockEntities;
import com.lorvaria.registration.ModMenuTypes;
import com.lorvaria.screen.SolarFarmControllerScreen;
import com.lorvaria.screen.SolarPanelScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Client-only setup: screen bindings, BER registration, and highlight overlays. */
public class ClientSetup {

    /** NeoForge client event */
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The explicit lambda parameter types pin the menu's generic type, so the screen
        // constructor fits the factory shape the event expects.
        event.register(ModMenuTypes.SOLAR_PANEL.get(),
                (SolarPanelMenu menu, Inventory inv, Component title) -> new SolarPanelScreen(menu, inv, title));
        event.register(ModMenuTypes.SOLAR_FARM_CONTROLLER.get(),
                (SolarFarmControllerMenu menu, Inventory inv, Component title) ->
                        new SolarFarmControllerScreen(menu, inv, title));
    }

    /**
     * The controller's renderer draws the ghost blocks for the whole structure; each panel tier's
     * renderer marks the panel's output face.
     */
    public static void registerBERs(EntityRenderersEvent.RegisterRenderers event) {
        // A constructor reference works here because the renderer's constructor takes the provider
        // context and nothing else.
        event.registerBlockEntityRenderer(ModBlockEntities.SOLAR_FARM_CONTROLLER.get(),
                SolarFarmControllerBER::new);
        // All five tiers share one renderer class, and each block entity type needs its own
        // registration line. A tier left out here gets no face marker.
        event.registerBlockEntityRenderer(ModBlockEntities.LV_SOLAR_PANEL.get(), SolarPanelRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MV_SOLAR_PANEL.get(), SolarPanelRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.HV_SOLAR_PANEL.get(), SolarPanelRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.EV_SOLAR_PANEL.get(), SolarPanelRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SV_SOLAR_PANEL.get(), SolarPanelRenderer::new);
    }

    /** Hook NeoForge block-highlight and level-stage events used by the wrench overlays. */
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The highlight listener's event type comes from the method reference's parameter, while
        // the level-stage listener passes RenderLevelStageEvent explicitly.
        NeoForge.EVENT_BUS.addListener(SolarPanelWrenchOverlay::onBlockHighlight);
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, SolarFarmWrenchOverlay::onRenderLevel);
    }
}
