/*
 * Checks the panel's integrations in a TestWorld at one position. The first test ticks a panel 100
 * times and dirties it to 35%, then expects three tooltip lines each prefixed with its percentage,
 * a fourth "Ready to brush" line after a water bucket is used on it, and an empty list one block
 * above. The second opens the panel screen and expects the JEI handler to report exactly one extra
 * area, the side box to the right of the 176-wide GUI.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.screen.SolarPanelScreen;

import java.util.List;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CompatTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void jadeShowsThePanelFromItsServerData() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.tick(100);
        w.dirty(panel, 0.35f);
        assertEquals(List.of("[50%] 1600 / 3200 EU", "[50%] Efficiency: 100%", "[35%] Pollution: 35%"), w.host.jadeTooltip(w.level, POS));
        w.hold(new ItemStack(Items.WATER_BUCKET));
        w.use(POS);
        assertEquals("Ready to brush", w.host.jadeTooltip(w.level, POS).get(3));
        assertEquals(List.of(), w.host.jadeTooltip(w.level, POS.above()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiKeepsClearOfThePanelScreensSideBox() {
        TestWorld w = new TestWorld();
        w.panel(POS);
        w.use(POS);
        SolarPanelScreen screen = (SolarPanelScreen) Minecraft.getInstance().screen;
        var handler = (IGuiContainerHandler<SolarPanelScreen>) w.host.jeiHandlers.get(SolarPanelScreen.class);
        // The box starts 176 pixels right of guiLeft and 10 below guiTop, and measures 31 by 94.
        assertEquals(List.of(new Rect2i(screen.getGuiLeft() + 176, screen.getGuiTop() + 10, 31, 94)), handler.getGuiExtraAreas(screen));
    }
}
