/*
 * Carries solar panel stats from server to client for Jade and draws them as tooltip bars. On the
 * server, appendServerData writes stored energy, capacity, efficiency, pollution and the wet flag
 * into the tag under si_ keys. On the client, appendTooltip reads those keys back and adds an
 * energy bar, an efficiency bar, a pollution bar and an optional brush hint. Efficiency is sent at
 * half scale and doubled for its label, so both sides must agree on the factor of 50.
 */
package com.lorvaria.compat.jade;

import com.lorvaria.blockentity.SolarPanelBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

/**
 * Jade tooltip provider showing solar panel stats.
 * Values are sent from the server block entity.
 * Styled to match Modern Industrialization's tooltip look.
 */
public class SolarPanelJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    /**
     * A single shared instance is registered as both the server data provider and the client
     * component.
     */
    public static final SolarPanelJadeProvider INSTANCE = new SolarPanelJadeProvider();
    /**
     * Returned by getUid.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("solar_industrialization",
            "solar_panel");

    private static final int EU_COLOR_FG = 0xFFCC2200;   // Red-orange for energy progress
    private static final int EU_COLOR_BG = 0xFF660000;   // Dark red background
    private static final int EFF_COLOR_FG = 0xFF61C928;  // Green for efficiency
    private static final int EFF_COLOR_BG = 0xFF438C1C;  // Dark green background
    private static final int POL_COLOR_FG = 0xFF795548;  // Brown for pollution
    private static final int POL_COLOR_BG = 0xFF3E2723;  // Dark brown background
    /**
     * Unlike the bar colours, this text colour has no alpha byte.
     */
    private static final int TEXT_COLOR = 0xA9A9A9;      // Light gray text

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        var data = accessor.getServerData();
        // If the server wrote nothing, for example because the block entity was not a panel, no
        // tooltip lines are added.
        if (!data.contains("si_stored")) return;

        long stored = data.getLong("si_stored");
        long max = data.getLong("si_max");
        int effRaw = data.getInt("si_eff");
        int pollPct = data.getInt("si_poll");
        boolean wet = data.getBoolean("si_wet");

        IElementHelper elements = IElementHelper.get();
        BoxStyle box = BoxStyle.getNestedBox();

        // Energy progress bar
        if (max > 0) {
            // For example, 400 of 1600 EU gives a fill of 0.25. The max > 0 guard prevents a
            // division by zero when capacity is zero.
            float progress = (float) stored / max;
            var energyStyle = elements.progressStyle()
                    .color(EU_COLOR_FG, EU_COLOR_BG);
            Component energyText = Component.literal(stored + " / " + max + " EU")
                    .withStyle(s -> s.withColor(TEXT_COLOR));
            tooltip.add(elements.progress(progress, energyText, energyStyle, box, false));
        }

        // Efficiency (0-100% internal, display as 0-200%)
        int effPct = effRaw * 2;
        // Unlike the other two bars, this one uses white label text, and its progress call passes
        // true as the last argument.
        var effStyle = elements.progressStyle()
                .color(EFF_COLOR_FG, EFF_COLOR_BG)
                .textColor(0xFFFFFFFF);
        // The fill uses the half-scale value, so a full bar means 200%. For example, eff 1.5 is
        // sent as 75, which gives a fill of 0.75 and the label "Efficiency: 150%".
        tooltip.add(elements.progress(effRaw / 100f,
                Component.literal("Efficiency: " + effPct + "%"), effStyle, box, true));

        // Pollution bar
        var polStyle = elements.progressStyle()
                .color(POL_COLOR_FG, POL_COLOR_BG);
        Component polText = Component.literal("Pollution: " + pollPct + "%")
                .withStyle(s -> s.withColor(TEXT_COLOR));
        // Pollution arrives as a whole percent, so 0.3 is sent as 30 and draws a bar filled to
        // 0.3.
        tooltip.add(elements.progress(pollPct / 100f, polText, polStyle, box, false));

        // Wet status — only shown when wet (brushable)
        if (wet) {
            tooltip.add(Component.literal("Ready to brush")
                    .withStyle(s -> s.withColor(0x55FFFF)));
        }
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // For any other block entity no keys are written, which is why the client checks for
        // si_stored.
        if (!(accessor.getBlockEntity() instanceof SolarPanelBlockEntity panel)) return;

        float eff = panel.getSolarEfficiency();
        float poll = panel.getPollution();

        data.putLong("si_stored", panel.getAmount());
        data.putLong("si_max", panel.getCapacity());
        // Halving before rounding means the label only shows even percents. For example, eff 0.73
        // becomes round(36.5) = 37, and the label shows 74%.
        data.putInt("si_eff", Math.round(eff * 50));  // Internal scale: display as ×2
        data.putInt("si_poll", Math.round(poll * 100));
        data.putBoolean("si_wet", panel.isWet());
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
