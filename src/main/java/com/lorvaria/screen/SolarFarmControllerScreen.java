/*
 * Draws the client GUI for the solar farm controller menu: a background made from textures under
 * the modern_industrialization namespace, a status block read from the menu on every frame, and a
 * side box left of the GUI that toggles between a small tab and a wider panel. When open, the
 * panel shows two rows, depth and panel tier, each with prev and next arrows. Clicks on enabled
 * arrows send a button id to the server through handleInventoryButtonClick, and the screen only
 * reads the resulting values back from the menu. panelOpen is the only local state; renderBox,
 * mouseClicked and hasClickedOutside each recompute the same rectangles from it, so their
 * constants must stay in step.
 */
package com.lorvaria.screen;

import com.lorvaria.menu.SolarFarmControllerMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SolarFarmControllerScreen extends AbstractContainerScreen<SolarFarmControllerMenu> {

    // ── 纹理 ──
    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/container/background.png");
    private static final ResourceLocation SLOT_ATLAS =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/container/slot_atlas.png");
    private static final ResourceLocation MULTIBLOCK_INFO =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "textures/gui/container/multiblock_info.png");

    // ── 坐标常量 ──
    private static final int W = 176, H = 192;
    /**
     * The negative offset puts the 20×20 toggle 24 px left of the GUI edge, inside the side box,
     * which reaches 31 px (closed) or 140 px (open) to the left.
     */
    private static final int BTN_REL_X   = -24;
    private static final int BTN_REL_Y   = 17;
    private static final int BTN_W       = 20;
    private static final int BTN_H       = 20;
    /**
     * TAB_* size the closed box and PANEL_* the open one; both start PANEL_TOP_OFFSET below
     * topPos.
     */
    private static final int TAB_W       = 31;
    private static final int TAB_H       = 34;
    private static final int PANEL_W     = 140;
    private static final int PANEL_TOP_OFFSET = 10;
    private static final int PANEL_H     = 72;
    /**
     * Parameter rows start 46 px below topPos and step 16, so row 0 sits at +46 and row 1 at +62,
     * which stays inside the open panel's span from +10 to +82.
     */
    private static final int ROW_BASE    = 46;
    private static final int ROW_STEP    = 16;
    private static final int PBTN_SIZE   = 12;
    /**
     * Width of the text area between the arrows: the left arrow covers px+8 to px+20, the text
     * runs from px+25 to px+110, and the right arrow covers px+123 to px+135 in a 140 px panel.
     */
    private static final int TEXT_MAX_W  = 85;

    // ── slot_atlas.png 中各图标的精确 UV ──
    private static final int UV_TOGGLE_U = 138, UV_TOGGLE_V = 38;
    /**
     * The hover sprite is blitted over the normal toggle sprite, not instead of it.
     */
    private static final int UV_TOGGLE_HU = 60, UV_TOGGLE_HV = 18;
    private static final int UV_PREV_U = 174, UV_PREV_V = 58;
    private static final int UV_NEXT_U = 186, UV_NEXT_V = 58;
    private static final int UV_HOVER_U = 138, UV_HOVER_V = 58;
    /**
     * Disabled arrows keep their own U and change only V, from 58 to 70, which is exactly
     * PBTN_SIZE lower in the atlas.
     */
    private static final int UV_PREV_DIS_V = 70;
    private static final int UV_NEXT_DIS_V = 70;

    // ── 面板状态 ──
    private boolean panelOpen = false;

    /**
     * imageWidth and imageHeight are set before init(), so leftPos and topPos centre the 176×192
     * image; the side box lies outside that area and plays no part in the centring.
     */
    public SolarFarmControllerScreen(SolarFarmControllerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth  = W;
        this.imageHeight = H;
    }

    @Override
    protected void init() {
        // super.init() sets leftPos and topPos; the title x then centres its pixel width in the
        // 176 px image, so a 100 px title gets (176 - 100) / 2 = 38.
        super.init();
        // 标题居中
        this.titleLabelX     = (this.imageWidth - this.font.width(this.title)) / 2;
        this.titleLabelY     = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 99;
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Only the title is drawn, in dark grey with no shadow; the caller has already translated
        // to leftPos and topPos, so the coordinates are relative.
        g.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);
    }

    @Override
    protected void renderBg(GuiGraphics g, float delta, int mouseX, int mouseY) {
        // Order matters: the background first, then the side box, the info texture and the text,
        // since each blit paints over what came before.
        int x = leftPos, y = topPos;

        // MI 面板背景
        g.blit(BACKGROUND, x, y + 4, 0, 68, W, H - 4, 256, 256);
        // The top 4 px come from the sheet's top edge at V 0, while the body above was cut from V
        // 68 with height H - 4 = 188, giving a 192 px panel with a top border.
        g.blit(BACKGROUND, x, y, 0, 0, W, 4, 256, 256);

        // 装备盒
        renderBox(g, x, y, mouseX, mouseY);

        // ── multiblock_info.png 显示区 ──
        g.blit(MULTIBLOCK_INFO, x + 5, y + 16, 0, 0, 166, 80, 166, 80);

        // ── 多方块信息 ──
        boolean formed = menu.isFormed();

        // When the multiblock is not formed, only the red invalid-shape line is drawn and none of
        // the numeric getters are read.
        if (!formed) {
            g.drawString(this.font, Component.translatable("text.modern_industrialization.MultiblockShapeInvalid"), x + 10, y + 21, 0xFF0000, false);
        } else {
            // Lines step 11 px, from y+21 to y+76, so six lines fit the 80 px info texture drawn
            // at y+16. getActualTierIndex must stay within TIER_KEYS, or the tier line throws.
            g.drawString(this.font, Component.translatable("text.modern_industrialization.MultiblockShapeValid"), x + 10, y + 21, 0xFFFFFF, false);
            g.drawString(this.font, Component.translatable("text.modern_industrialization.MultiblockStatusActive"), x + 10, y + 32, 0xFFFFFF, false);
            // 面板等级（实际工作等级）
            g.drawString(this.font, Component.translatable("gui.solar_industrialization.panel_level").append(": ").append(Component.translatable("gui.solar_industrialization.tier." + SolarFarmControllerMenu.TIER_KEYS[menu.getActualTierIndex()])), x + 10, y + 43, 0xFFFFFF, false);
            // 能量效率
            g.drawString(this.font, Component.translatable("gui.solar_industrialization.efficiency").append(": " + menu.getEfficiency() + "%"), x + 10, y + 54, 0xFFFFFF, false);
            // Pollution
            g.drawString(this.font, Component.translatable("gui.solar_industrialization.pollution").append(": " + menu.getPollution() + "%"), x + 10, y + 65, 0xFFFFFF, false);
            // 每 Tick 能量输出
            g.drawString(this.font, Component.literal(menu.getEuPerTick() + " EU/t"), x + 10, y + 76, 0xFFFFFF, false);
        }
    }

    // ── 装备盒渲染 ──
    private void renderBox(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        // The box is right-aligned to the GUI's left edge, so it grows leftwards from x: 140×72
        // when open, 31×34 when closed.
        int bx, bw, bh;
        if (panelOpen) {
            bx = x - PANEL_W;
            bw = PANEL_W;
            bh = PANEL_H;
        } else {
            bx = x - TAB_W;
            bw = TAB_W;
            bh = TAB_H;
        }
        // The box is drawn from the sheet's top-left at bw × (bh - 4), plus a 4 px strip from V
        // 252 for its bottom edge; closed, that is 31×30 and then 31×4.
        int by = y + PANEL_TOP_OFFSET;

        // 上部纹理
        g.blit(BACKGROUND, bx, by, 0, 0, bw, bh - 4, 256, 256);
        // 底部纹理
        g.blit(BACKGROUND, bx, by + bh - 4, 0, 252, bw, 4, 256, 256);

        // 开关按钮
        int tbx = x + BTN_REL_X;
        int tby = y + BTN_REL_Y;
        // The toggle spans x-24 to x-4, which lies inside the closed tab starting at x-31, so the
        // button shows in both states.
        g.blit(SLOT_ATLAS, tbx, tby, UV_TOGGLE_U, UV_TOGGLE_V, BTN_W, BTN_H, 256, 256);

        // The hover test is half-open, like the one in mouseClicked, so the pixel at tbx + 20
        // falls outside both.
        boolean hov = mouseX >= tbx && mouseX < tbx + BTN_W && mouseY >= tby && mouseY < tby + BTN_H;
        if (hov) {
            g.blit(SLOT_ATLAS, tbx, tby, UV_TOGGLE_HU, UV_TOGGLE_HV, BTN_W, BTN_H, 256, 256);
        }

        // The closed tab shows only the toggle; the parameter rows are drawn only when the panel
        // is open.
        if (!panelOpen) return;

        int px = x - PANEL_W;
        // Depth and tier index come from the menu each frame; this screen never changes them
        // locally.
        int depth = menu.getSelectedDepth();
        int tierIdx = menu.getSelectedTierIndex();

        // 深度与面板等级选择行
        Component depthText = Component.translatable("gui.solar_industrialization.depth").append(": ").append(Component.literal(String.valueOf(depth)));
        // tierIdx must lie within TIER_KEYS, or building this text throws.
        Component tierText = Component.translatable("gui.solar_industrialization.panel_level").append(": ").append(Component.translatable("gui.solar_industrialization.tier." + SolarFarmControllerMenu.TIER_KEYS[tierIdx]));

        // The bounds match the ones mouseClicked uses: depth against MIN_DEPTH and MAX_DEPTH, tier
        // against 0 and TIERS.length - 1, so an arrow drawn greyed is also unclickable.
        renderParamRow(g, px, y, mouseX, mouseY, 0, depthText, depth <= SolarFarmControllerMenu.MIN_DEPTH, depth >= SolarFarmControllerMenu.MAX_DEPTH);
        renderParamRow(g, px, y, mouseX, mouseY, 1, tierText, tierIdx <= 0, tierIdx >= SolarFarmControllerMenu.TIERS.length - 1);
    }

    private void renderParamRow(GuiGraphics g, int px, int topY, int mouseX, int mouseY, int rowIndex, Component value, boolean atMin, boolean atMax) {
        int ry = topY + ROW_BASE + rowIndex * ROW_STEP;

        int lbx = px + 8;
        // Hover is suppressed on a disabled arrow, so the overlay never appears on a greyed
        // button.
        boolean lHov = !atMin && mouseX >= lbx && mouseX < lbx + PBTN_SIZE && mouseY >= ry && mouseY < ry + PBTN_SIZE;
        blitNavBtn(g, lbx, ry, UV_PREV_U, UV_PREV_V, UV_PREV_DIS_V, atMin, lHov);

        // The right arrow sits 17 px in from the panel's right edge, leaving 5 px of margin after
        // its 12 px width.
        int rbx = px + PANEL_W - 17;
        boolean rHov = !atMax && mouseX >= rbx && mouseX < rbx + PBTN_SIZE && mouseY >= ry && mouseY < ry + PBTN_SIZE;
        blitNavBtn(g, rbx, ry, UV_NEXT_U, UV_NEXT_V, UV_NEXT_DIS_V, atMax, rHov);

        int tw = this.font.width(value);
        // This centres the text in the 85 px area that starts at px+25: a 40 px label starts at px
        // + 25 + 22 = px + 47. A label wider than 85 px gets a negative offset and spills left
        // toward the arrow.
        int tx = px + 25 + (TEXT_MAX_W - tw) / 2;
        // The 2 px drop roughly centres the font line in the 12 px row height.
        int ty = ry + 2;
        g.drawString(this.font, value, tx, ty, 0x404040, false);
    }

    private void blitNavBtn(GuiGraphics g, int bx, int by, int uNorm, int vNorm, int vDis, boolean disabled, boolean hovered) {
        // A disabled arrow draws only the greyed sprite; an enabled one draws the normal sprite
        // and, when hovered, the shared hover overlay at (138, 58) on top.
        if (disabled) {
            g.blit(SLOT_ATLAS, bx, by, uNorm, vDis, PBTN_SIZE, PBTN_SIZE, 256, 256);
        } else {
            g.blit(SLOT_ATLAS, bx, by, uNorm, vNorm, PBTN_SIZE, PBTN_SIZE, 256, 256);
            if (hovered) {
                g.blit(SLOT_ATLAS, bx, by, UV_HOVER_U, UV_HOVER_V, PBTN_SIZE, PBTN_SIZE, 256, 256);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are checked against the custom buttons; any other button goes straight
        // to the default handling.
        if (button == 0) {
            int x = leftPos, y = topPos;

            // 开关按钮
            int bx = x + BTN_REL_X;
            int by = y + BTN_REL_Y;
            // Returning true consumes the click, so it cannot also reach slot handling.
            if (mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H) {
                panelOpen = !panelOpen;
                return true;
            }

            // 参数行按钮（仅面板打开时）
            if (panelOpen) {
                int px = x - PANEL_W;

                // The bounds are recomputed from the menu at click time, the same way renderBox
                // computes them, so a click on a disabled arrow is ignored.
                boolean[] atMin = {
                        menu.getSelectedDepth() <= SolarFarmControllerMenu.MIN_DEPTH,
                        menu.getSelectedTierIndex() <= 0
                };
                boolean[] atMax = {
                        menu.getSelectedDepth() >= SolarFarmControllerMenu.MAX_DEPTH,
                        menu.getSelectedTierIndex() >= SolarFarmControllerMenu.TIERS.length - 1
                };
                // Index 0 is the depth row and index 1 the tier row, matching the rowIndex used by
                // renderParamRow.
                int[] prevBtns = {SolarFarmControllerMenu.BTN_DEPTH_PREV, SolarFarmControllerMenu.BTN_TIER_PREV};
                int[] nextBtns = {SolarFarmControllerMenu.BTN_DEPTH_NEXT, SolarFarmControllerMenu.BTN_TIER_NEXT};

                for (int row = 0; row < 2; row++) {
                    int ry = y + ROW_BASE + row * ROW_STEP;

                    // 向前/减按钮（左侧）
                    int lbx = px + 8;
                    if (!atMin[row] && mouseX >= lbx && mouseX < lbx + PBTN_SIZE && mouseY >= ry && mouseY < ry + PBTN_SIZE) {
                        // This sends the button id to the server, where the open menu's
                        // clickMenuButton handles it; the screen does not change depth or tier
                        // itself.
                        Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, prevBtns[row]);
                        return true;
                    }

                    // 向后/加按钮（右侧）
                    int rbx = px + PANEL_W - 17;
                    if (!atMax[row] && mouseX >= rbx && mouseX < rbx + PBTN_SIZE && mouseY >= ry && mouseY < ry + PBTN_SIZE) {
                        Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, nextBtns[row]);
                        return true;
                    }
                }
            }
        }
        // Clicks not caught above, including ones on empty parts of the side box, fall through to
        // the normal slot handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        // The side box lies left of the image, so without this check a click inside it would count
        // as outside the GUI, which the default handling treats as a drop of the carried stack.
        int bw = panelOpen ? PANEL_W : TAB_W;
        int bh = panelOpen ? PANEL_H : TAB_H;
        int bx = guiLeft - bw;
        int by = guiTop + PANEL_TOP_OFFSET;
        if (mouseX >= bx && mouseX < bx + bw && mouseY >= by && mouseY < by + bh) {
            return false;
        }
        return super.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, button);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float delta) {
        // super.render draws the dimmed background first, then the GUI and slots; the tooltip
        // comes last so it draws on top.
        super.render(g, mouseX, mouseY, delta);
        this.renderTooltip(g, mouseX, mouseY);
    }
}
