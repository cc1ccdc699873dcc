/*
 * A non-electric brush built on InfoItem. Its shift tooltip describes cleaning. Used on a
 * polluted, wet solar panel, it cleans CLEAN_AMOUNT on the server and costs one point of
 * durability.
 */
package com.lorvaria.item;

import com.lorvaria.blockentity.SolarPanelBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SoftBrushItem extends InfoItem {
    /**
     * The tooltip below shows a fixed "10%" text, so changing this value does not update what
     * players read.
     */
    private static final float CLEAN_AMOUNT = 0.10f;

    public SoftBrushItem(Properties props) {
        super(props);
    }

    @Override
    protected void appendShiftInfo(ItemStack stack, List<Component> lines) {
        // The first two lines are plain translated text, and the third splices the highlighted
        // percentage between two translated parts.
        lines.add(Component.translatable("tooltip.solar_industrialization.brush.cleans")
                .withStyle(MI_STYLE));
        lines.add(Component.translatable("tooltip.solar_industrialization.brush.wet_required")
                .withStyle(MI_STYLE));
        lines.add(Component.translatable("tooltip.solar_industrialization.brush.removes")
                .withStyle(MI_STYLE)
                .append(Component.literal("10%").withStyle(MI_HIGHLIGHT))
                .append(Component.translatable("tooltip.solar_industrialization.brush.per_use")
                        .withStyle(MI_STYLE)));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockEntity be = level.getBlockEntity(ctx.getClickedPos());
        if (be instanceof SolarPanelBlockEntity panel) {
            // A clean panel or a dry panel passes without using durability. A dry panel is checked
            // only after pollution is found.
            if (panel.getPollution() <= 0) return InteractionResult.PASS;
            if (!panel.isWet()) return InteractionResult.PASS;
            // The client returns success without changing the panel or the stack.
            if (!level.isClientSide()) {
                panel.cleanWithBrush(CLEAN_AMOUNT);
                ItemStack stack = ctx.getItemInHand();
                // Durability is taken only on the server, after the panel is cleaned, and is
                // charged to the slot of the hand that holds the brush.
                stack.hurtAndBreak(1, ctx.getPlayer(),
                        ctx.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                // The sound is the same as the electric brush's, but at pitch 1.0 instead of 1.2.
                level.playSound(null, ctx.getClickedPos(), SoundEvents.BRUSH_SAND,
                        SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        // A block without a solar panel block entity is passed through untouched.
        return InteractionResult.PASS;
    }
}
