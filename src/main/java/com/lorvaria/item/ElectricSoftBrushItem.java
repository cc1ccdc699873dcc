/*
 * Implements a rechargeable brush whose EU count lives in the stack's custom data tag, capped at
 * MAX_ENERGY. Energy comes in two ways. Sneak-using it on a block that exposes MI's sided energy
 * API pulls in up to the missing amount. The NeoForge IEnergyStorage built by createEnergyProvider
 * accepts charge but never gives any out. A plain use on a polluted, wet solar panel spends
 * COST_PER_USE to clean CLEAN_AMOUNT. Every read goes through getEnergy and every write through
 * setEnergy, so the clamp holds on every path.
 */
package com.lorvaria.item;

import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.api.energy.MIEnergyStorage;

import com.lorvaria.blockentity.SolarPanelBlockEntity;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.ICapabilityProvider;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Electric Soft Brush — stores energy in its custom data and accepts energy through capability.
 *
 * Right-click a solar panel while wet to clean 10% pollution (costs 10 EU).
 * If the panel is not wet, right-click does nothing.
 *
 * Energy can be pulled from MI blocks by sneak-right-clicking them.
 */
public class ElectricSoftBrushItem extends Item {
    /**
     * At 10 EU per use, a full brush gives 320 cleanings.
     */
    public static final int MAX_ENERGY = 3200;
    private static final int COST_PER_USE = 10;
    /**
     * This is the amount passed to the panel's cleanWithBrush on each use.
     */
    private static final float CLEAN_AMOUNT = 0.1f;
    /**
     * This is the key inside the stack's custom data tag that holds the EU count.
     */
    private static final String TAG_ENERGY = "Energy";

    // MI-style text formatting
    private static final Style MI_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xA9A9A9)).withItalic(false);
    private static final Style MI_HIGHLIGHT = Style.EMPTY.withColor(TextColor.fromRgb(0xFCDB7C)).withItalic(false);

    public ElectricSoftBrushItem(Properties props) {
        super(props);
    }

    /**
     * Returns 0 when the stack has no custom data. It also returns 0 when the key is absent,
     * because CompoundTag.getInt defaults to 0.
     */
    public static int getEnergy(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return 0;
        return data.copyTag().getInt(TAG_ENERGY);
    }

    /**
     * Clamps into 0..MAX_ENERGY, so 3300 is stored as 3200 and -5 as 0. Other keys survive because
     * the existing tag is copied and rewritten as a new CustomData, which is then set back on the
     * stack.
     */
    public static void setEnergy(ItemStack stack, int energy) {
        int clamped = Math.max(0, Math.min(MAX_ENERGY, energy));
        CustomData existing = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = existing.copyTag();
        tag.putInt(TAG_ENERGY, clamped);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        int stored = getEnergy(stack);

        // Builds a single line: the translated label, then the stored and max EU values in
        // highlight colour.
        tooltip.add(
                Component.translatable("item.solar_industrialization.electric_soft_brush.energy_stored")
                        .withStyle(MI_STYLE)
                        .append(Component.literal(stored + " EU").withStyle(MI_HIGHLIGHT))
                        .append(Component.literal(" / ").withStyle(MI_STYLE))
                        .append(Component.literal(MAX_ENERGY + " EU").withStyle(MI_HIGHLIGHT))
        );

        // The charge and use hints show only while shift is held; otherwise MI's shared
        // shift-required line appears.
        if (Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("item.solar_industrialization.electric_soft_brush.charge_hint").withStyle(MI_STYLE));
            tooltip.add(Component.translatable("item.solar_industrialization.electric_soft_brush.use_hint").withStyle(MI_STYLE));
        } else {
            tooltip.add(Component.translatable("text.modern_industrialization.TooltipsShiftRequired").withStyle(MI_STYLE));
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar is always shown, so an empty brush still displays a zero-width bar.
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales to the 13-pixel bar. For example, 1600 of 3200 EU is 6.5, which rounds to 7
        // pixels.
        return Math.round(13f * getEnergy(stack) / MAX_ENERGY);
    }

    /**
     * The colour is plain RGB with no alpha byte.
     */
    @Override
    public int getBarColor(ItemStack stack) {
        // Blue-ish energy bar
        return 0x00BFFF;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        ItemStack stack = ctx.getItemInHand();

        // Sneak-right-click on a block with MI energy capability: pull energy into the brush
        if (ctx.getPlayer() != null && ctx.getPlayer().isShiftKeyDown()) {
            // This branch runs only when a player is present and sneaking.
            BlockPos targetPos = ctx.getClickedPos();
            // The capability is looked up for the face that was clicked. It is null when the block
            // exposes none there.
            MIEnergyStorage energySource = level.getCapability(EnergyApi.SIDED, targetPos, ctx.getClickedFace());
            // If no extractable source is found, a sneaking click falls through to the panel logic
            // below.
            if (energySource != null && energySource.canExtract()) {
                // For example, a brush holding 3150 EU needs 50.
                int needed = MAX_ENERGY - getEnergy(stack);
                // Extraction runs only on the server. A full brush still returns success below
                // without pulling anything.
                if (needed > 0 && !level.isClientSide()) {
                    long extracted = energySource.extract(needed, false);
                    if (extracted > 0) {
                        // setEnergy clamps the sum to MAX_ENERGY.
                        setEnergy(stack, getEnergy(stack) + (int) extracted);
                        level.playSound(null, targetPos, SoundEvents.EXPERIENCE_ORB_PICKUP,
                                SoundSource.PLAYERS, 0.5f, 1.5f);
                    }
                }
                // Returning here means a sneak-click on an extractable energy block never reaches
                // panel cleaning, even when the brush is full.
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
        }

        BlockEntity be = level.getBlockEntity(ctx.getClickedPos());
        if (be instanceof SolarPanelBlockEntity panel) {
            // The checks run in a fixed order: pollution, then wet state, then charge. Only a lack
            // of charge returns FAIL.
            if (panel.getPollution() <= 0) return InteractionResult.PASS;
            if (!panel.isWet()) return InteractionResult.PASS; // Not wet — show nothing
            if (getEnergy(stack) < COST_PER_USE) return InteractionResult.FAIL;

            // The client returns the same result but changes nothing.
            if (!level.isClientSide()) {
                panel.cleanWithBrush(CLEAN_AMOUNT);
                // Energy is read again after cleaning, so the cost is taken from the current
                // stored value.
                setEnergy(stack, getEnergy(stack) - COST_PER_USE);
                level.playSound(null, ctx.getClickedPos(), SoundEvents.BRUSH_SAND,
                        SoundSource.BLOCKS, 1.0f, 1.2f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        return InteractionResult.PASS;
    }

    /**
     * Create the item capability provider.
     * This makes the brush behave as an energy storage item (NeoForge energy capability).
     */
    public static ICapabilityProvider<ItemStack, Void, IEnergyStorage> createEnergyProvider() {
        // Each lookup gets a new wrapper over the same stack. Because all state lives in the
        // stack's custom data, separate wrappers stay consistent.
        return (stack, ctx) -> new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                int current = getEnergy(stack);
                // Accepts only the free space. For example, with 3150 stored and an offer of 100,
                // only 50 is accepted.
                int accepted = Math.min(maxReceive, MAX_ENERGY - current);
                // A simulated call reports the amount without writing it.
                if (!simulate) setEnergy(stack, current + accepted);
                return accepted;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                return 0; // Brush doesn't supply energy
            }

            @Override
            public int getEnergyStored() {
                return getEnergy(stack);
            }

            @Override
            public int getMaxEnergyStored() {
                return MAX_ENERGY;
            }

            @Override
            public boolean canExtract() {
                return false;
            }

            @Override
            public boolean canReceive() {
                return true;
            }
        };
    }
}
