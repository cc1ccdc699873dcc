/*
 * A block item for a solar panel that keeps the tier's EU/t rating only for its tooltip. With
 * shift held, it lists sunlight, rain, thunder and harsh-biome lines, then the max output. Without
 * shift, it shows MI's shift-required hint.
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

public class SolarPanelBlockItem extends BlockItem {
    /**
     * These use the same colours as InfoItem's styles, but are separate copies.
     */
    private static final Style GRAY = Style.EMPTY.withColor(TextColor.fromRgb(0xA9A9A9)).withItalic(false);
    private static final Style GOLD = Style.EMPTY.withColor(TextColor.fromRgb(0xFCDB7C)).withItalic(false);
    /**
     * This value comes from the constructor's baseEuPerTick and is used only to build the
     * max-output line.
     */
    private final long maxEuPerTick;

    public SolarPanelBlockItem(Block block, long baseEuPerTick, Item.Properties properties) {
        super(block, properties);
        this.maxEuPerTick = baseEuPerTick;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        if (Screen.hasShiftDown()) {
            lines.add(Component.translatable("tooltip.solar_industrialization.panel.sunlight")
                    .withStyle(GRAY));
            // The 10%, 5% and 5x figures are fixed literals in this tooltip; nothing here reads
            // them from the panel logic.
            lines.add(Component.translatable("tooltip.solar_industrialization.panel.rain")
                    .withStyle(GRAY)
                    .append(Component.literal("10%").withStyle(GOLD))
                    .append(Component.translatable("tooltip.solar_industrialization.panel.output")
                            .withStyle(GRAY)));
            lines.add(Component.translatable("tooltip.solar_industrialization.panel.thunder")
                    .withStyle(GRAY)
                    .append(Component.literal("5%").withStyle(GOLD))
                    .append(Component.translatable("tooltip.solar_industrialization.panel.output")
                            .withStyle(GRAY)));
            lines.add(Component.translatable("tooltip.solar_industrialization.panel.harsh_biome")
                    .withStyle(GRAY)
                    .append(Component.literal("5x").withStyle(GOLD))
                    .append(Component.translatable("tooltip.solar_industrialization.panel.faster")
                            .withStyle(GRAY)));
            // For example, a rating of 32 shows as "32 EU/t".
            lines.add(Component.translatable("tooltip.solar_industrialization.panel.max_output")
                    .withStyle(GRAY)
                    .append(Component.literal(maxEuPerTick + " EU/t").withStyle(GOLD)));
        } else {
            // Uses the same grey style as the detail lines.
            lines.add(Component.translatable("text.modern_industrialization.TooltipsShiftRequired")
                    .withStyle(GRAY));
        }
    }
}
