/*
 * Declares the mod's items in one deferred item register under the solar_industrialization
 * namespace, so each constant is a handle whose object is built only when the register's suppliers
 * run during item registration. The entries are brushes, upgrade and filter items whose anonymous
 * InfoItem subclasses add fixed tooltip lines, a process-water bucket, plain materials, and block
 * items for the farm controller and five solar panel tiers. Suppliers that need a block or fluid
 * call ModBlocks or ModFluids get() inside the lambda, so the lookup waits until the item is built
 * and those entries must exist by then. The bucket uses craftRemainder(Items.BUCKET), so crafting
 * with it hands back an empty bucket.
 */
package com.lorvaria.registration;

import com.lorvaria.item.ElectricSoftBrushItem;
import com.lorvaria.item.InfoItem;
import com.lorvaria.item.SoftBrushItem;
import com.lorvaria.item.SolarFarmControllerBlockItem;
import com.lorvaria.item.SolarPanelBlockItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registration constants; other code reaches the items through these fields.
 */
public class ModItems {
    /**
     * The namespace string is the same one ModMenuTypes uses, so the ids here become
     * solar_industrialization:<name>.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("solar_industrialization");

    /**
     * durability(64) also limits the stack size to one in vanilla item properties, so brushes
     * never stack.
     */
    public static final DeferredItem<SoftBrushItem> SOFT_BRUSH = ITEMS.register(
            "soft_brush",
            () -> new SoftBrushItem(new Item.Properties().durability(64))
    );

    /**
     * Same SoftBrushItem class as SOFT_BRUSH; only the durability differs, 256 against 64, four
     * times as many uses.
     */
    public static final DeferredItem<SoftBrushItem> BRONZE_SOFT_BRUSH = ITEMS.register(
            "bronze_soft_brush",
            () -> new SoftBrushItem(new Item.Properties().durability(256))
    );

    /**
     * No durability is set here, so stacksTo(1) is what keeps this brush unstackable.
     */
    public static final DeferredItem<ElectricSoftBrushItem> ELECTRIC_SOFT_BRUSH =
            ITEMS.register("electric_soft_brush",
                    () -> new ElectricSoftBrushItem(new Item.Properties().stacksTo(1)));

    // ── 升级组件 ──
    public static final DeferredItem<InfoItem> BASIC_ENERGY_UPGRADE = ITEMS.register(
            "basic_energy_upgrade",
            () -> new InfoItem(new Item.Properties()) {
                // Each energy upgrade is its own anonymous InfoItem subclass; the three share the
                // same two tooltip lines and differ only in the highlighted percentage (10%, 20%,
                // 30%).
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    // A line is built as a translated prefix, a highlighted literal and a
                    // translated suffix, so translations supply only the words around the number;
                    // MI_STYLE and MI_HIGHLIGHT resolve through InfoItem's type hierarchy.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.increases")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("10%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.output")
                                    .withStyle(MI_STYLE)));
                    // The 4 is a literal string rather than a value read from a constant, so it
                    // has to be edited by hand.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.stack")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("4").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.times")
                                    .withStyle(MI_STYLE)));
                }
            }
    );
    public static final DeferredItem<InfoItem> ADVANCED_ENERGY_UPGRADE = ITEMS.register(
            "advanced_energy_upgrade",
            () -> new InfoItem(new Item.Properties()) {
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    // Same layout as the basic upgrade, with 20% in the highlighted slot.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.increases")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("20%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.output")
                                    .withStyle(MI_STYLE)));
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.stack")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("4").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.times")
                                    .withStyle(MI_STYLE)));
                }
            }
    );
    /**
     * The field is named ELITE but the registry id is turbo_energy_upgrade; the id is what the
     * game stores and looks up, so renaming the field is harmless while renaming the id is not.
     */
    public static final DeferredItem<InfoItem> ELITE_ENERGY_UPGRADE = ITEMS.register(
            "turbo_energy_upgrade",
            () -> new InfoItem(new Item.Properties()) {
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    // Highest energy tier text: 30% in the highlighted slot.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.increases")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("30%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.output")
                                    .withStyle(MI_STYLE)));
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.upgrade.stack")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("4").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.upgrade.times")
                                    .withStyle(MI_STYLE)));
                }
            }
    );

    // ── 滤镜（20%/50%/70%） ──
    public static final DeferredItem<InfoItem> BASIC_SOLAR_FILTER = ITEMS.register(
            "basic_solar_filter",
            () -> new InfoItem(new Item.Properties()) {
                // Filters follow the same pattern with their own key pair: a 'reduces' prefix, the
                // highlighted percent and a 'dot' suffix, then a fixed second line with no number.
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.reduces")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("20%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.filter.dot")
                                    .withStyle(MI_STYLE)));
                    // The slot line is a single translated component with no highlighted part.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.slot")
                            .withStyle(MI_STYLE));
                }
            }
    );
    public static final DeferredItem<InfoItem> ADVANCED_SOLAR_FILTER = ITEMS.register(
            "advanced_solar_filter",
            () -> new InfoItem(new Item.Properties()) {
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    // Middle filter tier: 50% in the highlighted slot.
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.reduces")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("50%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.filter.dot")
                                    .withStyle(MI_STYLE)));
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.slot")
                            .withStyle(MI_STYLE));
                }
            }
    );
    /**
     * As with the elite upgrade, the id turbo_solar_filter differs from the field name
     * ELITE_SOLAR_FILTER.
     */
    public static final DeferredItem<InfoItem> ELITE_SOLAR_FILTER = ITEMS.register(
            "turbo_solar_filter",
            () -> new InfoItem(new Item.Properties()) {
                @Override
                protected void appendShiftInfo(ItemStack stack, java.util.List<Component> tooltip) {
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.reduces")
                            .withStyle(MI_STYLE)
                            .append(Component.literal("70%").withStyle(MI_HIGHLIGHT))
                            .append(Component.translatable("tooltip.solar_industrialization.filter.dot")
                                    .withStyle(MI_STYLE)));
                    tooltip.add(Component.translatable("tooltip.solar_industrialization.filter.slot")
                            .withStyle(MI_STYLE));
                }
            }
    );

    /**
     * A plain Item: durability(1024) gives it a damage bar and a stack size of one, but the base
     * Item class never spends that durability on its own.
     */
    public static final DeferredItem<Item> PANEL_CLEANER = ITEMS.register(
            "panel_cleaner",
            () -> new Item(new Item.Properties().durability(1024))
    );

    // ── 工艺水桶 ──
    public static final DeferredItem<BucketItem> PROCESS_WATER_BUCKET = ITEMS.register(
            "process_water_bucket",
            () -> new BucketItem(ModFluids.PROCESS_WATER.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1))
    );

    // ── 中间材料 ──
    public static final DeferredItem<Item> POLYETHYLENE_SHEET = ITEMS.registerSimpleItem("polyethylene_sheet");
    /**
     * registerSimpleItem builds a plain Item with default properties, so these entries have no
     * behaviour of their own.
     */
    public static final DeferredItem<Item> HOT_TEMPERED_GLASS = ITEMS.registerSimpleItem("hot_tempered_glass");
    public static final DeferredItem<Item> TEMPERED_GLASS      = ITEMS.registerSimpleItem("tempered_glass");

    // ── 太阳能组件 ──
    public static final DeferredItem<Item> LV_SOLAR_COMPONENT = ITEMS.registerSimpleItem("lv_solar_component");
    /**
     * Five component tiers, LV, MV, HV, EV and SV, whose id prefixes match the panel block items
     * below.
     */
    public static final DeferredItem<Item> MV_SOLAR_COMPONENT = ITEMS.registerSimpleItem("mv_solar_component");
    public static final DeferredItem<Item> HV_SOLAR_COMPONENT = ITEMS.registerSimpleItem("hv_solar_component");
    public static final DeferredItem<Item> EV_SOLAR_COMPONENT = ITEMS.registerSimpleItem("ev_solar_component");
    public static final DeferredItem<Item> SV_SOLAR_COMPONENT = ITEMS.registerSimpleItem("sv_solar_component");

    // ── BlockItem（方块物品） ──
    public static final DeferredItem<SolarFarmControllerBlockItem> SOLAR_FARM_CONTROLLER = ITEMS.register(
            "solar_farm_controller",
            () -> new SolarFarmControllerBlockItem(
                    ModBlocks.SOLAR_FARM_CONTROLLER.get(),
                    new Item.Properties()
            )
    );

    // ── 方块物品（BlockItem） ──
    public static final DeferredItem<SolarPanelBlockItem> LV_SOLAR_PANEL  = ITEMS.register("lv_solar_panel",  () -> new SolarPanelBlockItem(ModBlocks.LV_SOLAR_PANEL.get(),  16L,   new Item.Properties()));
    /**
     * The long argument grows fourfold per tier: LV 16, MV 64, HV 256, EV 1024, SV 4096. Each
     * supplier pairs the item with the same-tier block from ModBlocks, fetched only when the
     * supplier runs.
     */
    public static final DeferredItem<SolarPanelBlockItem> MV_SOLAR_PANEL  = ITEMS.register("mv_solar_panel",  () -> new SolarPanelBlockItem(ModBlocks.MV_SOLAR_PANEL.get(),  64L,   new Item.Properties()));
    public static final DeferredItem<SolarPanelBlockItem> HV_SOLAR_PANEL  = ITEMS.register("hv_solar_panel",  () -> new SolarPanelBlockItem(ModBlocks.HV_SOLAR_PANEL.get(),  256L,  new Item.Properties()));
    public static final DeferredItem<SolarPanelBlockItem> EV_SOLAR_PANEL  = ITEMS.register("ev_solar_panel",  () -> new SolarPanelBlockItem(ModBlocks.EV_SOLAR_PANEL.get(),  1024L, new Item.Properties()));
    public static final DeferredItem<SolarPanelBlockItem> SV_SOLAR_PANEL  = ITEMS.register("sv_solar_panel",  () -> new SolarPanelBlockItem(ModBlocks.SV_SOLAR_PANEL.get(),  4096L, new Item.Properties()));
}
