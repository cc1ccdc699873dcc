// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** Stand-in for the keyboard: whether a shift key is held. */
    public static boolean shiftDown;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) { this.title = title; }

    public static boolean hasShiftDown() { return shiftDown; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A single flat fill, whereas Minecraft's background blurs the level or draws a panorama.
        g.fill(0, 0, width, height, 0xC0101010);
    }

    /**
     * Always false, so no child widget gets the click, unlike Minecraft's Screen.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
