/*
 * A base item with a shift-gated tooltip. Without shift it shows MI's shift-required hint. With
 * shift held it calls appendShiftInfo, which adds nothing unless a subclass overrides it, as
 * SoftBrushItem does.
 */
package com.lorvaria.item;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class InfoItem extends Item {
    /**
     * These styles are public so that subclasses and SolarFarmControllerBlockItem can format their
     * lines in the same way.
     */
    public static final Style MI_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xA9A9A9)).withItalic(false);
    public static final Style MI_HIGHLIGHT = Style.EMPTY.withColor(TextColor.fromRgb(0xFCDB7C)).withItalic(false);

    public InfoItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        if (Screen.hasShiftDown()) {
            appendShiftInfo(stack, lines);
        } else {
            lines.add(Component.translatable("text.modern_industrialization.TooltipsShiftRequired").withStyle(MI_STYLE));
        }
    }

    /**
     * This empty hook is called only while shift is held, so an override adds the detail lines
     * that replace the hint.
     */
    protected void appendShiftInfo(ItemStack stack, List<Component> lines) {
    }
}
