/*
 * A block item for the solar farm controller whose shift tooltip lists cleaning lines. A
 * highlighted header comes first, followed by three grey entries in InfoItem's shared styles.
 * Without shift, it shows MI's shift-required hint.
 */
package com.lorvaria.item;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class SolarFarmControllerBlockItem extends BlockItem {
    public SolarFarmControllerBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        // The four lines are added in a fixed order, so the header always comes first.
        if (Screen.hasShiftDown()) {
            lines.add(Component.translatable("tooltip.solar_industrialization.controller.cleaning_header")
                    .withStyle(InfoItem.MI_HIGHLIGHT));
            lines.add(Component.translatable("tooltip.solar_industrialization.controller.robot_arm")
                    .withStyle(InfoItem.MI_STYLE));
            lines.add(Component.translatable("tooltip.solar_industrialization.controller.panel_cleaner")
                    .withStyle(InfoItem.MI_STYLE));
            lines.add(Component.translatable("tooltip.solar_industrialization.controller.water")
                    .withStyle(InfoItem.MI_STYLE));
        } else {
            // This is the same hint key the other items use.
            lines.add(Component.translatable("text.modern_industrialization.TooltipsShiftRequired")
                    .withStyle(InfoItem.MI_STYLE));
        }
    }
}
