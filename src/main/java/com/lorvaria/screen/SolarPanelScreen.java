package com.lorvaria.screen;

import com.lorvaria.menu.SolarPanelMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Solar Panel GUI. 176x166 standard.
 *
 * <p>Layout:
 * [Right panel: slots at y=19, 39, 59] [Bolt gauge x=81,y=30] [Efficiency bar x=38,y=65] [Pollution icon x=156,y=60]
 * </p>
 *
 * <p>Textures:
 * <ul>
 *   <li>background.png - container background</li>
 *   <li>slot_atlas.png - slot frames, empty-slot icons and the bolt gauge</li>
 *   <li>efficiency_bar.png - 102x6 bar texture</li>
 *   <li>bolt gauge: u=230 empty, u=243 full</li>
 * </ul>
 * </p>
 */
public class SolarPanelScreen extends AbstractContainerScreen<SolarPanelMenu> {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/container/background.png");
    private static final ResourceLocation SLOT_ATLAS =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/container/slot_atlas.png");
    // efficiency_bar.png: 102x6 texture - v=0-1 is the fill, v=2-5 is the bar background
    private static final ResourceLocation EFFICIENCY_BAR =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/efficiency_bar.png");

    // Bolt-gauge u-coordinates in slot_atlas.png, both at v=0
    private static final int BOLT_U_BG = 230;
    /**
     * The fill sprite sits right after the empty one: 230 + BOLT_W 13 = 243.
     */
    private static final int BOLT_U_FILL = 243;
    private static final int BOLT_W = 13;
    private static final int BOLT_H = 18;
    private static final int BOLT_X = 81;
    private static final int BOLT_Y = 30;

    // Efficiency bar
    private static final int EFF_BAR_X = 38;
    private static final int EFF_BAR_Y = 65;

    // Right-side panel holding the extra slots, drawn outside the main image
    private static final int RIGHT_PANEL_X = 176;
    private static final int RIGHT_PANEL_Y = 10;
    private static final int RIGHT_PANEL_W = 31;
    private static final int RIGHT_PANEL_H = 76;
    private static final int RIGHT_PANEL_U = 145;

    // Atlas coordinates of the icons shown in empty right slots (filled slots use u=0, v=0)
    private static final int[] SLOT_EMPTY_U = {36, 0, 0};
    private static final int[] SLOT_EMPTY_V = {80, 80, 80};

    // Menu index of the first right slot
    private static final int RIGHT_SLOT_MENU_OFFSET = 0;

    // Pollution icon
    private static final int POLLUTION_ICON_X = 156;
    private static final int POLLUTION_ICON_Y = 60;
    private static final int POLLUTION_ICON_W = 12;
    private static final int POLLUTION_ICON_H = 12;

    // Tooltip styles
    private static final Style MI_TOOLTIP_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xA9A9A9)).withItalic(false);
    private static final Style MI_HIGHLIGHT = Style.EMPTY.withColor(TextColor.fromRgb(0xFCDB7C)).withItalic(false);

    /**
     * One entry per right slot, in the same order as RIGHT_SLOT_YS.
     */
    private static final Component[] RIGHT_SLOT_TOOLTIPS = {
            Component.translatable("text.modern_industrialization.AcceptsRedstoneControlModule").withStyle(MI_TOOLTIP_STYLE),
            Component.translatable("gui.solar_industrialization.slot.energy_upgrade").withStyle(MI_TOOLTIP_STYLE),
            Component.translatable("gui.solar_industrialization.slot.filter").withStyle(MI_TOOLTIP_STYLE)
    };

    // Y positions of the right slots (the 18x18 slot texture is drawn 1px up and left)
    private static final int[] RIGHT_SLOT_YS = {SolarPanelMenu.RIGHT_SLOT_Y_0, SolarPanelMenu.RIGHT_SLOT_Y_1, SolarPanelMenu.RIGHT_SLOT_Y_2};

    /**
     * The image size must be set before init(), because the base init centres leftPos and topPos
     * from it.
     */
    public SolarPanelScreen(SolarPanelMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = 6;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        // 166 - 94 = 72, which places the inventory label just above the player inventory rows.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background, which calls renderBg, then renderLabels on top of it.
        super.render(g, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render so they appear above the slots and items.
        renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        g.blit(BACKGROUND, x, y, 0, 0, imageWidth, 4, 256, 256);
        // The body is taken from the bottom of the 256-tall texture. With imageHeight 166 that is
        // v = 256 - 166 + 4 = 94 and 162 rows, which together with the 4-row top strip gives 166
        // rows.
        g.blit(BACKGROUND, x, y + 4, 0, 256 - imageHeight + 4, imageWidth, imageHeight - 4, 256, 256);
        // Right panel: body from the top of the background texture
        int px = x + RIGHT_PANEL_X;
        int py = y + RIGHT_PANEL_Y;
        // This call passes no texture size, unlike the other blits. The body covers RIGHT_PANEL_H
        // - 4 = 72 rows, and the 4-row border below fills in the rest of the 76.
        g.blit(BACKGROUND, px, py, RIGHT_PANEL_U, 0, RIGHT_PANEL_W, 72);
        // Right panel: bottom border from the bottom of the background texture
        g.blit(BACKGROUND, px, py + RIGHT_PANEL_H - 4, RIGHT_PANEL_U, 252, RIGHT_PANEL_W, 4);

        for (int i = 0; i < RIGHT_SLOT_YS.length; i++) {
            // Right slot i is menu slot RIGHT_SLOT_MENU_OFFSET + i. The SLOT_EMPTY_U, SLOT_EMPTY_V
            // and RIGHT_SLOT_TOOLTIPS arrays are indexed by the same i and need at least
            // RIGHT_SLOT_YS.length entries.
            boolean empty = !menu.getSlot(RIGHT_SLOT_MENU_OFFSET + i).hasItem();
            int su = empty ? SLOT_EMPTY_U[i] : 0;
            int sv = empty ? SLOT_EMPTY_V[i] : 0;
            // The frame starts 1px left of the menu slot, at the same x that the slot tooltip
            // hit test uses.
            g.blit(SLOT_ATLAS, x + SolarPanelMenu.RIGHT_SLOT_X - 1, y + RIGHT_SLOT_YS[i] - 1, su, sv, 18, 18);
        }

        // Bolt-gauge, filled from bottom to top
        int bx = x + BOLT_X;
        int by = y + BOLT_Y;
        // Empty gauge background (u=230)
        g.blit(SLOT_ATLAS, bx, by, BOLT_U_BG, 0, BOLT_W, BOLT_H, 256, 256);

        // Vertical fill from bottom to top (calculated from EU stored)
        long stored = menu.getStoredEnergy();
        long max = menu.getMaxStorage();
        if (max > 0 && stored > 0) {
            // The fill height is the stored fraction of 18 rows, truncated. For example, 500 of
            // 1000 EU gives 9 rows and 50 EU gives 0 rows.
            int fillH = (int) ((float) stored / max * BOLT_H);
            int offset = BOLT_H - fillH;
            // The same offset is used for screen y and texture v. The fill keeps the lower part of
            // the sprite, lined up with the bottom of the gauge.
            g.blit(SLOT_ATLAS, bx, by + offset, BOLT_U_FILL, offset, BOLT_W, fillH, 256, 256);
        }

        // Efficiency bar: background drawn 1px around the fill area
        int ebx = x + EFF_BAR_X;
        int eby = y + EFF_BAR_Y;
        // The 102x4 background strip at v=2 is shifted 1px up and left, so it frames the 100x2
        // fill area.
        g.blit(EFFICIENCY_BAR, ebx - 1, eby - 1, 0, 2, 102, 4, 102, 6);
        // Fill width: 100px at 200% efficiency
        float eff = menu.getSolarEfficiency();
        // Efficiency 1.0 gives 50px and 2.0 gives 100px. A result of 0 or less skips the fill.
        int fillW = (int) (eff / 2.0f * 100);
        if (fillW > 0) {
            g.blit(EFFICIENCY_BAR, ebx, eby, 0, 0, fillW, 2, 102, 6);
        }

        // Pollution icon, coloured by the pollution level
        drawPollutionIcon(g, x + POLLUTION_ICON_X, y + POLLUTION_ICON_Y, menu.getPollution());
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, this.title, titleLabelX, titleLabelY, 0x404040, false);
        g.drawString(font, this.playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    @Override
    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
        // The hovered-item tooltip is drawn first. The custom tooltips below are drawn after it.
        super.renderTooltip(g, mouseX, mouseY);

        // Bolt-gauge
        if (isHovering(BOLT_X, BOLT_Y, BOLT_W, BOLT_H, mouseX, mouseY)) {
            long stored = menu.getStoredEnergy();
            long maxStore = menu.getMaxStorage();
            float poll = menu.getPollution();
            float cleanFactor = 1f - poll;
            long effEut = menu.getEffectiveEuPerTick();
            // Generation is the base rate scaled by efficiency and by the clean fraction. For
            // example, 32 * 0.5 * (1 - 0.25) = 12. maxGen leaves efficiency out.
            long currentGen = Math.round(effEut * menu.getSolarEfficiency() * cleanFactor);
            long maxGen = Math.round(effEut * cleanFactor);
            g.renderComponentTooltip(font, List.of(
                    Component.literal(stored + " / " + maxStore + " EU"),
                    Component.translatable("gui.solar_industrialization.energy.generating", currentGen)
                            .withStyle(s -> s.withColor(0x888888)),
                    Component.translatable("gui.solar_industrialization.energy.max_noon", maxGen)
                            .withStyle(s -> s.withColor(0x888888))
            ), mouseX, mouseY);
        }

        // Efficiency bar
        if (isHovering(EFF_BAR_X - 1, EFF_BAR_Y - 1, 102 + 2, 6, mouseX, mouseY)) {
            float eff = menu.getSolarEfficiency();
            int pct = Math.round(eff * 100);
            g.renderComponentTooltip(font, List.of(
                    Component.translatable("gui.solar_industrialization.efficiency").append(": " + pct + "%")
            ), mouseX, mouseY);
        }

        // Right slots: empty slots show what they accept, over the full 18px slot area
        for (int i = 0; i < RIGHT_SLOT_YS.length; i++) {
            // Only empty slots get this tooltip. An occupied slot is left to the item tooltip
            // drawn by super.renderTooltip.
            if (!menu.getSlot(RIGHT_SLOT_MENU_OFFSET + i).hasItem()
                    && isHovering(SolarPanelMenu.RIGHT_SLOT_X - 1, RIGHT_SLOT_YS[i] - 1, 18, 18, mouseX, mouseY)) {
                g.renderTooltip(font, RIGHT_SLOT_TOOLTIPS[i], mouseX, mouseY);
                // At most one slot tooltip is drawn per frame.
                break;
            }
        }

        // Pollution icon tooltip
        if (isHovering(POLLUTION_ICON_X, POLLUTION_ICON_Y,
                POLLUTION_ICON_W, POLLUTION_ICON_H, mouseX, mouseY)) {
            float poll = menu.getPollution();
            int pct = Math.round(poll * 100);
            List<Component> lines = new ArrayList<>();
            lines.add(Component.translatable("gui.solar_industrialization.pollution")
                    .append(Component.literal(": ").withStyle(MI_TOOLTIP_STYLE))
                    .append(Component.literal(pct + "%").withStyle(MI_HIGHLIGHT)));

            float rate = menu.getPollutionRatePerTick();
            float remaining = 1f - poll;
            // Pollution within 0.0001 of full counts as full. With a positive rate that adds no
            // time line at all.
            if (rate > 0 && remaining > 0.0001f) {
                // Ticks left until pollution reaches 1, truncated, at 20 ticks per second. For
                // example, 0.5 remaining at 0.0001 per tick is 5000 ticks, or 250 s, shown as "4m
                // 10s".
                long ticks = (long) (remaining / rate);
                long totalSeconds = ticks / 20;
                long hours = totalSeconds / 3600;
                long minutes = (totalSeconds % 3600) / 60;
                long seconds = totalSeconds % 60;
                String timeStr = hours > 0
                        ? hours + "h " + minutes + "m " + seconds + "s"
                        : minutes > 0
                            ? minutes + "m " + seconds + "s"
                            : seconds + "s";
                lines.add(Component.translatable("gui.solar_industrialization.pollution.full_in")
                        .withStyle(MI_TOOLTIP_STYLE)
                        .append(Component.literal(timeStr).withStyle(MI_HIGHLIGHT)));
            } else if (rate <= 0 && poll < 1f) {
                // This line appears only when nothing is accumulating and the level is not full.
                lines.add(Component.translatable("gui.solar_industrialization.pollution.not_accumulating")
                        .withStyle(MI_TOOLTIP_STYLE));
            }

            // Biome type
            int biomeType = menu.getBiomeType();
            // The biome codes are 1 for dry, 2 for cold, and anything else for normal.
            if (biomeType == 1) {
                lines.add(Component.translatable("gui.solar_industrialization.pollution.dry_biome")
                        .withStyle(MI_TOOLTIP_STYLE)
                        .append(Component.literal("5x").withStyle(MI_HIGHLIGHT))
                        .append(Component.translatable("gui.solar_industrialization.pollution.biome_faster")
                                .withStyle(MI_TOOLTIP_STYLE)));
            } else if (biomeType == 2) {
                lines.add(Component.translatable("gui.solar_industrialization.pollution.cold_biome")
                        .withStyle(MI_TOOLTIP_STYLE)
                        .append(Component.literal("5x").withStyle(MI_HIGHLIGHT))
                        .append(Component.translatable("gui.solar_industrialization.pollution.biome_faster")
                                .withStyle(MI_TOOLTIP_STYLE)));
            } else {
                lines.add(Component.translatable("gui.solar_industrialization.pollution.normal_biome")
                        .withStyle(MI_TOOLTIP_STYLE));
            }
            lines.add(Component.translatable("gui.solar_industrialization.pollution.hint")
                    .withStyle(MI_TOOLTIP_STYLE));
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    /**
     * These expose the protected leftPos and topPos values.
     */
    public int getGuiLeft() {
        return this.leftPos;
    }

    public int getGuiTop() {
        return this.topPos;
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
        // Avoid closing the GUI when clicking on the right panel (box)
        int px = guiLeft + RIGHT_PANEL_X;
        // The panel spans x 176..206 and y 10..85 relative to the GUI. The base check runs only
        // for clicks outside that box.
        boolean inPanel = mouseX >= px && mouseX < px + RIGHT_PANEL_W &&
                          mouseY >= guiTop + RIGHT_PANEL_Y && mouseY < guiTop + RIGHT_PANEL_Y + RIGHT_PANEL_H;
        return !inPanel && super.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, mouseButton);
    }

    /**
     * Draws the pollution icon: a dark grey border around an interior whose colour
     * shifts from grey to brown in proportion to the pollution level.
     */
    private void drawPollutionIcon(GuiGraphics g, int x, int y, float pollution) {
        // Border: opaque dark grey
        int border = 0xFF373737; // ARGB
        g.fill(x,     y,     x + POLLUTION_ICON_W,     y + POLLUTION_ICON_H,     border);

        // Interior: grey (139,139,139) at 0% pollution, brown (101,67,33) at 100%
        int baseR = 139, baseG = 139, baseB = 139;
        int brownR = 101, brownG = 67,  brownB = 33;
        // The pollution level is clamped to 0..1 before blending. For example, t = 0.5 gives (120,
        // 103, 86), which is 0xFF786756.
        float t = Math.max(0f, Math.min(1f, pollution));
        int r = Math.round(baseR + (brownR - baseR) * t);
        int gr = Math.round(baseG + (brownG - baseG) * t);
        int b = Math.round(baseB + (brownB - baseB) * t);
        int color = 0xFF000000 | (r << 16) | (gr << 8) | b;

        // The interior is inset 1px on each side to 10x10, leaving the border fill visible as a
        // 1px frame.
        g.fill(x + 1, y + 1, x + POLLUTION_ICON_W - 1, y + POLLUTION_ICON_H - 1, color);
    }

    private boolean isHovering(int relX, int relY, int w, int h, int mouseX, int mouseY) {
        // Coordinates are relative to leftPos/topPos. The ranges are half-open, so x + w and y + h
        // are outside the area.
        return mouseX >= leftPos + relX && mouseX < leftPos + relX + w &&
               mouseY >= topPos + relY && mouseY < topPos + relY + h;
    }
}
