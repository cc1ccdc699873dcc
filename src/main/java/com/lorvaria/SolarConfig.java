/*
 * Declares the mod's server-side tuning values as one NeoForge ModConfigSpec, built once in a
 * static initializer. The builder nests sections under solar_industrialization: generation,
 * storage, pollution, filters and upgrades. Each push is closed by a matching pop, so a key's path
 * is its section plus its name. Every public field is a handle assigned exactly once in that
 * block. SPEC is built only after all of them are defined, so the spec holds every value.
 */
package com.lorvaria;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SolarConfig {

    public static final ModConfigSpec SPEC;

    // --- Generation ---
    public static final ModConfigSpec.LongValue LV_EU_PER_TICK;
    public static final ModConfigSpec.LongValue MV_EU_PER_TICK;
    public static final ModConfigSpec.LongValue HV_EU_PER_TICK;
    public static final ModConfigSpec.LongValue EV_EU_PER_TICK;
    public static final ModConfigSpec.LongValue SV_EU_PER_TICK;

    // --- Storage ---
    public static final ModConfigSpec.LongValue LV_MAX_STORAGE;
    public static final ModConfigSpec.LongValue MV_MAX_STORAGE;
    public static final ModConfigSpec.LongValue HV_MAX_STORAGE;
    public static final ModConfigSpec.LongValue EV_MAX_STORAGE;
    public static final ModConfigSpec.LongValue SV_MAX_STORAGE;

    // --- Pollution timing ---
    public static final ModConfigSpec.IntValue POLLUTION_TICKS_NORMAL;
    public static final ModConfigSpec.IntValue POLLUTION_TICKS_HARSH;
    public static final ModConfigSpec.IntValue RAIN_CLEAN_TICKS;
    public static final ModConfigSpec.IntValue THUNDER_CLEAN_TICKS;

    // --- Filter multipliers (fraction of pollution rate that remains) ---
    public static final ModConfigSpec.DoubleValue FILTER_BASIC_MULT;
    public static final ModConfigSpec.DoubleValue FILTER_ADVANCED_MULT;
    public static final ModConfigSpec.DoubleValue FILTER_ELITE_MULT;

    // --- Upgrade multipliers ---
    public static final ModConfigSpec.DoubleValue UPGRADE_BASIC_MULT;
    public static final ModConfigSpec.DoubleValue UPGRADE_ADVANCED_MULT;
    public static final ModConfigSpec.DoubleValue UPGRADE_ELITE_MULT;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("Solar Industrialization configuration")
                .push("solar_industrialization");

        b.comment("Base EU generated per tick at peak efficiency (noon, no pollution)")
                .push("generation");
        // Defaults step up by a factor of four per tier (16, 64, 256, 1024, 4096); the minimum of
        // 1 keeps any configured rate above zero.
        LV_EU_PER_TICK = b.comment("LV Solar Panel").defineInRange("lv_eu_per_tick",  16L,   1L, Long.MAX_VALUE);
        MV_EU_PER_TICK = b.comment("MV Solar Panel").defineInRange("mv_eu_per_tick",  64L,   1L, Long.MAX_VALUE);
        HV_EU_PER_TICK = b.comment("HV Solar Panel").defineInRange("hv_eu_per_tick", 256L,   1L, Long.MAX_VALUE);
        EV_EU_PER_TICK = b.comment("EV Solar Panel").defineInRange("ev_eu_per_tick", 1024L,  1L, Long.MAX_VALUE);
        SV_EU_PER_TICK = b.comment("SV Solar Panel").defineInRange("sv_eu_per_tick", 4096L,  1L, Long.MAX_VALUE);
        b.pop();

        b.comment("Maximum EU storage capacity")
                .push("storage");
        // Each default holds a fixed number of ticks of default output: LV 3,200 / 16 = 200 ticks,
        // MV and HV also 200, EV 102,400 / 1,024 = 100, SV 512,000 / 4,096 = 125.
        LV_MAX_STORAGE = b.comment("LV Solar Panel").defineInRange("lv_max_storage",   3_200L, 1L, Long.MAX_VALUE);
        MV_MAX_STORAGE = b.comment("MV Solar Panel").defineInRange("mv_max_storage",  12_800L, 1L, Long.MAX_VALUE);
        HV_MAX_STORAGE = b.comment("HV Solar Panel").defineInRange("hv_max_storage",  51_200L, 1L, Long.MAX_VALUE);
        EV_MAX_STORAGE = b.comment("EV Solar Panel").defineInRange("ev_max_storage", 102_400L, 1L, Long.MAX_VALUE);
        SV_MAX_STORAGE = b.comment("SV Solar Panel").defineInRange("sv_max_storage", 512_000L, 1L, Long.MAX_VALUE);
        b.pop();

        b.comment("Pollution settings (ticks = game ticks; 24000 = 1 game day)")
                .push("pollution");
        // At 24,000 ticks per day, the defaults give 10 days to full pollution in a normal biome
        // and 2 in a harsh one; a lower value pollutes faster.
        POLLUTION_TICKS_NORMAL = b.comment("Ticks to fully pollute in a normal biome")
                .defineInRange("ticks_normal", 240_000, 1, Integer.MAX_VALUE);
        POLLUTION_TICKS_HARSH = b.comment("Ticks to fully pollute in a dry or cold biome")
                .defineInRange("ticks_harsh", 48_000, 1, Integer.MAX_VALUE);
        // Rain defaults to 2 days to clean fully and a thunderstorm to 1; all four timings have a
        // floor of 1 tick, so none can be zero or negative.
        RAIN_CLEAN_TICKS = b.comment("Ticks to fully clean during rain")
                .defineInRange("rain_clean_ticks", 48_000, 1, Integer.MAX_VALUE);
        THUNDER_CLEAN_TICKS = b.comment("Ticks to fully clean during thunderstorm")
                .defineInRange("thunder_clean_ticks", 24_000, 1, Integer.MAX_VALUE);
        b.pop();

        b.comment("Solar filter upgrades — fraction of pollution rate that REMAINS (0.5 = 50% less pollution)")
                .push("filters");
        // The ceiling of 1.0 lets a filter at most leave the rate unchanged, and the floor of 0.01
        // means no filter can stop pollution entirely; at its default of 0.50 the advanced filter
        // halves it. The keys basic, advanced and elite repeat under upgrades without clashing
        // because they sit in different sections.
        FILTER_BASIC_MULT    = b.comment("Basic Solar Filter")   .defineInRange("basic",    0.80, 0.01, 1.0);
        FILTER_ADVANCED_MULT = b.comment("Advanced Solar Filter").defineInRange("advanced", 0.50, 0.01, 1.0);
        FILTER_ELITE_MULT    = b.comment("Elite Solar Filter")   .defineInRange("elite",    0.30, 0.01, 1.0);
        b.pop();

        b.comment("Energy upgrade multipliers — EU/t multiplier applied per item in the upgrade slot")
                .push("upgrades");
        // The floor of 1.01 keeps every upgrade an increase, and the ceiling caps a single item's
        // multiplier at ten.
        UPGRADE_BASIC_MULT    = b.comment("Basic Energy Upgrade")   .defineInRange("basic",    1.10, 1.01, 10.0);
        UPGRADE_ADVANCED_MULT = b.comment("Advanced Energy Upgrade").defineInRange("advanced", 1.20, 1.01, 10.0);
        UPGRADE_ELITE_MULT    = b.comment("Elite Energy Upgrade")   .defineInRange("elite",    1.30, 1.01, 10.0);
        b.pop();

        // Closes the outer section opened by the root comment, balancing the first push before the
        // spec is built.
        b.pop();

        SPEC = b.build();
    }
}
