/*
 * Opens a solar panel's menu by using the block, then tests slot filters, shift-click moves both
 * ways and what the screen draws. Menu slots 0 to 2 take the redstone module, the energy upgrades
 * and the filter, which sit at container slots 2, 3 and 4. Menu slot 3 onward maps to the player
 * inventory from its main section at index 9. render draws the open screen once at a mouse
 * position and returns the recorded draw calls as text.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.menu.SolarPanelMenu;
import com.lorvaria.registration.ModItems;
import com.lorvaria.screen.SolarPanelScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PanelMenuTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void slotsTakeOnlyTheirItemsAndShiftClickMovesBothWays() {
        TestWorld w = new TestWorld();
        SolarPanelBlockEntity panel = w.panel(POS);
        w.use(POS);
        SolarPanelMenu menu = (SolarPanelMenu) w.player.containerMenu;

        ItemStack module = new ItemStack(TestWorld.item("modern_industrialization", "redstone_control_module"));
        ItemStack upgrade = new ItemStack(ModItems.ADVANCED_ENERGY_UPGRADE.get());
        ItemStack filter = new ItemStack(ModItems.ELITE_SOLAR_FILTER.get());
        // Each of the three panel slots accepts exactly one kind of item; the rows below check all
        // three kinds against all three slots.
        assertEquals(List.of(true, false, false), List.of(menu.getSlot(0).mayPlace(module), menu.getSlot(1).mayPlace(module), menu.getSlot(2).mayPlace(module)));
        assertEquals(List.of(false, true, false), List.of(menu.getSlot(0).mayPlace(upgrade), menu.getSlot(1).mayPlace(upgrade), menu.getSlot(2).mayPlace(upgrade)));
        assertEquals(List.of(false, false, true), List.of(menu.getSlot(0).mayPlace(filter), menu.getSlot(1).mayPlace(filter), menu.getSlot(2).mayPlace(filter)));

        // Six upgrades in the first inventory slot (menu slot 3): four fit the upgrade slot.
        w.player.getInventory().setItem(9, new ItemStack(ModItems.BASIC_ENERGY_UPGRADE.get(), 6));
        // quickMoveStack returns the stack as it was before the move, 6, but only 4 enter because
        // the upgrade slot holds at most four.
        assertEquals(6, menu.quickMoveStack(w.player, 3).getCount());
        assertEquals(4, panel.getItemContainer().getItem(3).getCount());
        assertEquals(2, w.player.getInventory().getItem(9).getCount());
        // Nothing more fits, so the shift-click loop ends.
        assertTrue(menu.quickMoveStack(w.player, 3).isEmpty());

        w.player.getInventory().setItem(10, new ItemStack(ModItems.BASIC_SOLAR_FILTER.get(), 2));
        menu.quickMoveStack(w.player, 4);
        // Of two filters only one moves, so the filter slot takes a single item.
        assertEquals(1, panel.getItemContainer().getItem(4).getCount());
        w.player.getInventory().setItem(11, new ItemStack(Items.BUCKET));
        // A bucket fits no panel slot, so nothing moves and the result is empty.
        assertTrue(menu.quickMoveStack(w.player, 5).isEmpty());

        // Back out: the upgrades join the two left in the inventory before any empty slot.
        menu.quickMoveStack(w.player, 1);
        assertTrue(panel.getItemContainer().getItem(3).isEmpty());
        // The four upgrades merge into the two left in inventory slot 9: 2 + 4 = 6.
        assertEquals(6, w.player.getInventory().getItem(9).getCount());
    }

    /**
     * Draws through the client's shared buffer source; g.drawn holds one string per draw call, in
     * order.
     */
    private static List<String> render(int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        mc.screen.render(g, x, y, 0);
        return g.drawn;
    }

    @Test
    void screenDrawsGaugesAndTooltips() {
        TestWorld w = new TestWorld();
        w.panel(POS);
        // 100 ticks at 16 EU/t store 1600 EU, half the 3200 capacity, which the bolt gauge and
        // tooltip below reflect.
        w.tick(100);
        w.use(POS);
        SolarPanelScreen screen = (SolarPanelScreen) Minecraft.getInstance().screen;
        int left = screen.getGuiLeft(), top = screen.getGuiTop();
        String atlas = "blit modern_industrialization:textures/gui/container/slot_atlas.png ";

        // The mouse rests on the energy bolt, so its tooltip is drawn.
        List<String> drawn = render(left + 83, top + 32);
        assertEquals(1, drawn.stream().filter(s -> s.endsWith("#C0101010")).count()); // dimmed once a frame
        // 1600 of 3200 EU fills the lower 9 rows of the 18-row bolt.
        assertTrue(drawn.contains(atlas + (left + 81) + "," + (top + 30) + " uv 230,0 13x18"));
        // The filled lower half comes from atlas row 9 and is 9 pixels tall, so it is drawn at top
        // + 30 + 9 = top + 39.
        assertTrue(drawn.contains(atlas + (left + 81) + "," + (top + 39) + " uv 243,9 13x9"));
        // Efficiency 0.99 fills 49 of the bar's 100 pixels.
        assertTrue(drawn.contains("blit modern_industrialization:textures/gui/efficiency_bar.png " + (left + 38) + "," + (top + 65) + " uv 0,0 49x2"));
        // The pollution gauge's background square spans 10 pixels each way.
        assertTrue(drawn.contains("fill " + (left + 157) + "," + (top + 61) + " to " + (left + 167) + "," + (top + 71) + " #FF8B8B8B"));
        assertTrue(drawn.contains("tooltip 1600 / 3200 EU | Generating: 16 EU/t | At noon: 16 EU/t"));

        // Each render moves the mouse to another widget, and only that widget's tooltip shows.
        assertTrue(render(left + 40, top + 65).contains("tooltip Efficiency: 99%"));
        assertTrue(render(left + 183, top + 20).contains("tooltip Accepts a Redstone Control Module"));
        assertTrue(render(left + 183, top + 60).contains("tooltip Accepts a solar filter"));
        assertTrue(render(left + 160, top + 64).contains(
                "tooltip Pollution: 0% | Fully polluted in 3h 19m 57s | Normal biome | Wet the panel with water, then brush it"));
        // Over the pollution gauge, no efficiency tooltip is drawn.
        assertFalse(render(left + 160, top + 64).stream().anyMatch(s -> s.startsWith("tooltip Efficiency")));
    }
}
