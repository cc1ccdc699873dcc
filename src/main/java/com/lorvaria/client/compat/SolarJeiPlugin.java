/*
 * Registers a JEI plugin whose only job is to report an extra screen area beside SolarPanelScreen.
 * JEI keeps its overlays out of the reported area.
 */
package com.lorvaria.client.compat;

import com.lorvaria.screen.SolarPanelScreen;

import java.util.Collections;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class SolarJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // This is the id JEI uses to identify the plugin.
        return ResourceLocation.fromNamespaceAndPath("solar_industrialization", "jei_plugin");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration reg) {
        // A new area is computed on each call from the screen's current position. For example,
        // guiLeft 100 and guiTop 50 give a 31 x 94 rectangle at x 276, y 60.
        reg.addGuiContainerHandler(SolarPanelScreen.class, new IGuiContainerHandler<SolarPanelScreen>() {
            @Override
            public List<Rect2i> getGuiExtraAreas(SolarPanelScreen screen) {
                // Exclusion zone to the right of the 176px wide GUI
                return Collections.singletonList(
                        new Rect2i(screen.getGuiLeft() + 176, screen.getGuiTop() + 10, 31, 94)
                );
            }
        });
    }
}
