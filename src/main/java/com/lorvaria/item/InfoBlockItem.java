/*
 * A block item whose tooltip, without shift, shows only MI's shift-required hint. With shift held,
 * it adds no lines of its own.
 */
package com.lorvaria.item;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class InfoBlockItem extends BlockItem {
    /**
     * Grey, non-italic text, the same style InfoItem uses.
     */
    private static final Style MI_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xA9A9A9)).withItalic(false);

    public InfoBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        // With shift held, nothing is added here, so the item shows no extra lines.
        if (!Screen.hasShiftDown()) {
            lines.add(Component.translatable("text.modern_industrialization.TooltipsShiftRequired").withStyle(MI_STYLE));
        }
    }
}
