/*
 * Runs a solar generator for the Modern Industrialization energy network: it turns daylight into
 * EU, builds up dust pollution that cuts output, and pushes stored energy out through one chosen
 * face. On each server tick, serverTick re-reads the tier values from SolarConfig and computes
 * efficiency from time of day, sky access and weather. It then updates pollution from the biome
 * rate, the filter and weather cleaning, offers stored energy to the neighbour on
 * cachedOutputFace, and finally generates into storage. Slots 2, 3 and 4 of the item container
 * change that tick, and containerData packs the numeric state into ints for SolarPanelMenu. A
 * shift-wrench click picks the output face from the hit point and writes it into the block's
 * FACING.
 */
package com.lorvaria.blockentity;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.blocks.WrenchableBlockEntity;

import com.lorvaria.SolarConfig;
import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.menu.SolarPanelMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as an extract-only MIEnergyStorage: receive always returns 0, extract drains storedEnergy,
 * and canConnect accepts only cables of this panel's own tier.
 */
public class SolarPanelBlockEntity extends BlockEntity
        implements MIEnergyStorage, MenuProvider, WrenchableBlockEntity {

    /**
     * Fixed at construction; it selects the config values read each tick, which cables may
     * connect, and the display name prefix.
     */
    private final CableTier cableTier;
    /**
     * Refreshed from SolarConfig on every tick, so config changes apply without replacing the
     * block.
     */
    private long baseEuPerTick;
    private long baseMaxStorage;
    /**
     * Kept between 0 and effectiveMaxStorage by the clamp at the start of serverTick, the Math.min
     * on generation, and doExtract never taking more than is stored.
     */
    private long storedEnergy = 0L;
    /**
     * Holds the last computeEfficiency result in the range 0..1 and is not saved to NBT.
     */
    private float solarEfficiency = 0f;
    /**
     * A fraction in the range 0..1; generation is scaled by (1 - pollution), so at 1 nothing is
     * produced.
     */
    private float pollution = 0f;
    /**
     * Counts down by one per server tick; only isWet reads it.
     */
    private int wetTicks = 0;

    // Udgangssiden caches fra blokkens FACING
    private Direction cachedOutputFace = Direction.DOWN;
    public Direction getOutputFace() { return cachedOutputFace; }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null) {
            BlockState state = level.getBlockState(worldPosition);
            if (state.hasProperty(SolarPanelBlock.FACING))
                cachedOutputFace = state.getValue(SolarPanelBlock.FACING); // DOWN er korrekt default
            // On the server, invalidating capabilities forces any cached lookups of this block's
            // energy storage to be re-queried.
            if (!level.isClientSide())
                invalidateCapabilities();
        }
    }

    private static float pollutionRateNormal() {
        // The config holds a tick count and its reciprocal is the pollution added per tick: with
        // 1000 ticks, pollution rises by 0.001 per tick and reaches 1 after 1000 ticks with no
        // cleaning.
        return 1.0f / SolarConfig.POLLUTION_TICKS_NORMAL.get();
    }
    private static float pollutionRateHarsh() {
        return 1.0f / SolarConfig.POLLUTION_TICKS_HARSH.get();
    }
    private static float rainCleanRate() {
        // Uses the same reciprocal scheme for cleaning, so rain removes 1/RAIN_CLEAN_TICKS of
        // pollution on each sheltered-free tick.
        return 1.0f / SolarConfig.RAIN_CLEAN_TICKS.get();
    }
    private static float thunderCleanRate() {
        return 1.0f / SolarConfig.THUNDER_CLEAN_TICKS.get();
    }

    // ID for MI Redstone Control Module-item
    private static final ResourceLocation ID_REDSTONE_MODULE =
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "redstone_control_module");

    // Items: 2=Redstone Modul, 3=Opgraderings-modul, 4=Solpartikel-filter
    private final SimpleContainer itemContainer = new SimpleContainer(5);

    // ContainerData synkroniserer heltal til klienten (fx EU-energi, solenergi)
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int i) {
            // Each long is split into two ints because ContainerData syncs ints only; for example,
            // storedEnergy 5_000_000_000 gives lo 705_032_704 and hi 1, which rebuild as (hi <<
            // 32) | (lo & 0xFFFFFFFFL).
            return switch (i) {
                // 64-bit energilagring split lo/hi
                case 0 -> (int)(storedEnergy & 0xFFFFFFFFL);
                case 1 -> (int)(storedEnergy >>> 32);
                // 64-bit maxStorage split lo/hi
                case 2 -> (int)(effectiveMaxStorage & 0xFFFFFFFFL);
                case 3 -> (int)(effectiveMaxStorage >>> 32);
                // Solar: 0–100
                case 4 -> (int)(solarEfficiency * 100f);
                // Effektiv EU/t (inkl. opgraderingsmoduler)
                case 5 -> (int)effectiveEuPerTick;
                // Forurening: 0–10000
                case 6 -> (int)(pollution * 10_000f);
                // Per-tick rates are tiny, so they are scaled by 1e9 before the truncating cast; a
                // rate of 1/72000 (about 1.39e-5) is sent as 13888.
                case 7 -> (int)(effectivePollutionRate * 1_000_000_000f);
                // Biome-type: 0=Normal, 1=Ørken (høj forurening), 2=Frys (høj forurening)
                case 8 -> biomeType;
                default -> 0;
            };
        }
        // Mirrors get for indices 0, 1, 4, 6 and 7 only; writes to any other index are ignored.
        @Override
        public void set(int i, int value) {
            // Kun energi, effektivitet, forurening og forureningsrate skrives tilbage
            switch (i) {
                // Replaces only the low word and keeps the high word; masking value with
                // 0xFFFFFFFFL stops a negative int from sign-extending into the high 32 bits.
                case 0 -> storedEnergy   = (storedEnergy  & ~0xFFFFFFFFL) | (value & 0xFFFFFFFFL);
                // Replaces the high word and keeps the low word, so indices 0 and 1 can arrive in
                // either order.
                case 1 -> storedEnergy   = (storedEnergy  & 0xFFFFFFFFL)  | ((long)value << 32);
                case 4 -> solarEfficiency = value / 100f;
                case 6 -> pollution       = value / 10_000f;
                case 7 -> effectivePollutionRate = value / 1_000_000_000f;
            }
        }
        // Must equal the number of indices handled in get, which run from 0 to 8.
        @Override public int getCount() { return 9; }
    };

    /**
     * The effective values are seeded from the base values so getCapacity and the menu report real
     * numbers before the first tick runs.
     */
    public SolarPanelBlockEntity(CableTier tier, BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        this.cableTier = tier;
        this.baseEuPerTick = readEuPerTick(tier);
        this.baseMaxStorage = readMaxStorage(tier);
        this.effectiveMaxStorage = baseMaxStorage;
        this.effectiveEuPerTick  = baseEuPerTick;
    }

    /**
     * Tiers without their own config entry fall back to a quarter of tier.eu, so a tier whose eu
     * is 128 generates 32 EU/t.
     */
    private static long readEuPerTick(CableTier tier) {
        return tier == CableTier.LV ? SolarConfig.LV_EU_PER_TICK.get()
             : tier == CableTier.MV ? SolarConfig.MV_EU_PER_TICK.get()
             : tier == CableTier.HV ? SolarConfig.HV_EU_PER_TICK.get()
             : tier == CableTier.EV ? SolarConfig.EV_EU_PER_TICK.get()
             : tier == CableTier.SUPERCONDUCTOR ? SolarConfig.SV_EU_PER_TICK.get()
             : tier.eu / 4;
    }

    /**
     * Tiers outside the five configured ones get a fixed capacity of 3200 EU.
     */
    private static long readMaxStorage(CableTier tier) {
        return tier == CableTier.LV ? SolarConfig.LV_MAX_STORAGE.get()
             : tier == CableTier.MV ? SolarConfig.MV_MAX_STORAGE.get()
             : tier == CableTier.HV ? SolarConfig.HV_MAX_STORAGE.get()
             : tier == CableTier.EV ? SolarConfig.EV_MAX_STORAGE.get()
             : tier == CableTier.SUPERCONDUCTOR ? SolarConfig.SV_MAX_STORAGE.get()
             : 3200L;
    }

    public Container getItemContainer() { return itemContainer; }
    public float getSolarEfficiency()  { return solarEfficiency; }
    /** Returnerer EU/t inkl. bonus fra opgraderingsmoduler */
    public long  getEffectiveEuPerTick() { return effectiveEuPerTick; }

    // Opgraderingsmodul ændrer ikke maxStorage
    private long effectiveMaxStorage;
    private long effectiveEuPerTick;

    // Aktuel forureningsrate, synkroniseret til klienten
    private float effectivePollutionRate = 0f;

    // Biome-type synkroniseret til klienten: 0=Normal, 1=Ørken, 2=Frys (høj forurening)
    private int biomeType = 0;

    // ─────────────────────────────────────────────────────────────────────────
    public static void serverTick(Level level, BlockPos pos, BlockState state, SolarPanelBlockEntity be) {

        // The base values and efficiency are recomputed before anything else, so the rest of the
        // tick always uses current config and light values.
        be.baseEuPerTick = readEuPerTick(be.cableTier);
        be.baseMaxStorage = readMaxStorage(be.cableTier);
        be.solarEfficiency = computeEfficiency(level, pos);
        be.effectiveEuPerTick = computeEffectiveEuPerTick(be);
        be.effectiveMaxStorage = be.baseMaxStorage;

        // If the configured capacity has shrunk below what is already stored, the excess is
        // dropped here.
        if (be.storedEnergy > be.effectiveMaxStorage) {
            be.storedEnergy = be.effectiveMaxStorage;
            be.setChanged();
        }

        // Fugttilstandstimer nedtælling
        if (be.wetTicks > 0) be.wetTicks--;

        // Forurening akkumuleres kontinuerligt; regn/tordenvejr rydder det op (kun hvis panelet kan se himlen)
        float effectivePollutionRate = getPollutionRate(level, pos, be) * getFilterMultiplier(be);
        be.effectivePollutionRate = effectivePollutionRate;
        // Pollution is capped at 1 before cleaning. For example, 0.5 plus a rate of 0.0001 gives
        // 0.5001, and a rain clean rate of 0.0005 then brings it to 0.4996.
        float newPollution = Math.min(1f, be.pollution + effectivePollutionRate);
        // Cleaning needs open sky above the panel; thunder is checked first, so it uses its own
        // rate instead of the rain rate.
        if (level.canSeeSky(pos.above())) {
            if (level.isThundering()) {
                newPollution = Math.max(0f, newPollution - thunderCleanRate());
            } else if (level.isRaining()) {
                newPollution = Math.max(0f, newPollution - rainCleanRate());
            }
        }
        // setChanged is called only when the value actually moves, so a panel resting at 0 or 1
        // does not mark itself dirty every tick.
        if (newPollution != be.pollution) { be.pollution = newPollution; be.setChanged(); }

        // Output: skub opbevaret EU mod udgangssiden; udgangssiden er cachedOutputFace
        if (be.storedEnergy > 0L) {
            BlockPos outPos = pos.relative(be.cachedOutputFace);
            // The neighbour is asked for its storage on the side that faces back toward this
            // panel.
            MIEnergyStorage neighbor = level.getCapability(
                    EnergyApi.SIDED, outPos, be.cachedOutputFace.getOpposite());
            if (neighbor != null && neighbor.canReceive()) {
                // The whole stored amount is offered for real, and only what the neighbour reports
                // as accepted is subtracted.
                long sent = neighbor.receive(be.storedEnergy, false);
                if (sent > 0L) {
                    be.storedEnergy -= sent;
                    be.setChanged();
                }
            }
        }

        // Redstone-signal pauser genereringen om modulet er installeret
        if (hasRedstoneModule(be) && level.hasNeighborSignal(pos))
            return;

        // Generation stops once storage is full, and also when it is dark.
        if (be.storedEnergy >= be.effectiveMaxStorage) return;
        if (be.solarEfficiency <= 0f) return;

        // Forurening reducerer genereringen; panel på fuld forurening genererer ingenting
        if (be.pollution >= 1f) return;
        // For example, efficiency 0.8 with pollution 0.25 gives 0.6, and 32 EU/t then yields
        // round(19.2) = 19 EU.
        float effectiveEff = be.solarEfficiency * (1f - be.pollution);
        long generated = Math.round(be.effectiveEuPerTick * effectiveEff);
        if (generated > 0L) {
            // The sum is clamped so storage never exceeds capacity on the last partial fill.
            be.storedEnergy = Math.min(be.storedEnergy + generated, be.effectiveMaxStorage);
            be.setChanged();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    /**
     * Beregner solenergieffektivitet fra dag-/nattetiden og vejret.
     * Bruger ikke solvinklen.
     */
    public static float computeEfficiency(Level level, BlockPos pos) {
        // Time is reduced to a single day, and the second half of it, from 12000 on, produces
        // nothing.
        long time = level.getDayTime() % 24000L;
        if (time >= 12000L) return 0f;
        // Requires open sky, and the block directly above must be air or glass-like.
        if (!level.canSeeSky(pos.above())) return 0f;
        BlockState above = level.getBlockState(pos.above());
        if (!above.isAir() && !isGlassLike(above)) return 0f;
        // Efficiency follows a sine over the first half of the day: time 3000 gives progress 0.25
        // and sin(π/4) ≈ 0.707, with the peak of 1.0 at 6000.
        float dayProgress = time / 12000.0f;
        float eff = (float) Math.sin(dayProgress * Math.PI);
        // Weather multiplies the result, so thunder keeps 5% and rain keeps 10%.
        if (level.isThundering())        eff *= 0.05f;
        else if (level.isRaining())      eff *= 0.10f;
        return eff;
    }

    // ─────────────────────────────────────────────────────────────────────────

    // Forureningslogik: tørre og kolde biomer bruger den hårde rate, resten den normale
    private static float getPollutionRate(Level level, BlockPos pos, SolarPanelBlockEntity be) {
        // As a side effect this sets biomeType for containerData index 8; dry is tested before
        // cold, so a biome that matches both counts as dry.
        Holder<Biome> biome = level.getBiome(pos);
        if (isDryBiome(biome))  { be.biomeType = 1; return pollutionRateHarsh(); }
        if (isColdBiome(biome)) { be.biomeType = 2; return pollutionRateHarsh(); }
        be.biomeType = 0;
        return pollutionRateNormal();
    }

    private static final net.minecraft.tags.TagKey<Block> TAG_GLASS =
        BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "glass"));
    private static final net.minecraft.tags.TagKey<Block> TAG_GLASS_PANES =
        BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "glass_panes"));

    /**
     * Counts impermeable blocks and the common glass and glass pane tags as letting light through.
     */
    private static boolean isGlassLike(BlockState state) {
        return state.is(BlockTags.IMPERMEABLE)
            || state.is(TAG_GLASS)
            || state.is(TAG_GLASS_PANES);
    }

    private static boolean isDryBiome(Holder<Biome> biome) {
        // Checks in order: biome tags first, then substrings of the registry path such as "desert"
        // or "dune", then a base temperature of at least 1.5.
        if (biome.is(BiomeTags.IS_BADLANDS)) return true;
        if (biome.is(BiomeTags.IS_SAVANNA))  return true;
        String path = biome.unwrapKey()
                .map(k -> k.location().getPath())
                .orElse("");
        if (path.contains("desert")    || path.contains("badlands")
         || path.contains("savanna")   || path.contains("mesa")
         || path.contains("arid")      || path.contains("dry")
         || path.contains("wasteland") || path.contains("dune")
         || path.contains("scrubland") || path.contains("outback"))
            return true;
        return biome.value().getBaseTemperature() >= 1.5f;
    }

    private static boolean isColdBiome(Holder<Biome> biome) {
        if (biome.is(BiomeTags.IS_TAIGA))       return true;
        // Deep oceans are excluded before the name test, so a deep ocean whose path contains
        // "frozen" is still not treated as cold.
        if (biome.is(BiomeTags.IS_DEEP_OCEAN))  return false;
        String path = biome.unwrapKey()
                .map(k -> k.location().getPath())
                .orElse("");
        // Matching is by plain substring, so a path such as snowy_plains matches "snowy".
        if (path.contains("snowy")    || path.contains("frozen")
         || path.contains("tundra")   || path.contains("arctic")
         || path.contains("glacier")  || path.contains("permafrost")
         || path.contains("blizzard") || path.contains("boreal")
         || path.contains("taiga"))
            return true;
        // This temperature test is the fallback when no tag or name matched.
        return biome.value().getBaseTemperature() <= -0.5f;
    }


    // Vandspand på et snavset panel gør det vådt i 100 ticks (5 sek)
    public ItemInteractionResult onPlayerUse(Player player) {
        // Only the main hand is checked.
        ItemStack held = player.getMainHandItem();
        if (held.is(Items.WATER_BUCKET)) {
            if (pollution > 0f) {
                // Only a panel with some pollution accepts the bucket; this sets the wet timer and
                // leaves pollution itself unchanged.
                wetTicks = 100;
                // A creative-mode player keeps the water bucket.
                if (!player.isCreative())
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
                setChanged();
                return ItemInteractionResult.SUCCESS;
            }
            // Rent panel — lad blokkens standardhåndtering tage klikket
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public float getPollution() { return pollution; }
    public void  cleanWithBrush(float amount) {
        // The result is clamped at 0, so brushing an almost clean panel cannot push pollution
        // negative.
        pollution = Math.max(0f, pollution - amount);
        setChanged();
    }
    public boolean isWet() { return wetTicks > 0; }

    // ─────────────────────────────────────────────────────────────────────────
    public boolean useWrench(Player player, InteractionHand hand,
                             net.minecraft.world.phys.BlockHitResult hit) {
        // Rotation med skruenøgle er kun tilladt når spilleren holder Shift
        if (level == null || level.isClientSide() || !player.isShiftKeyDown()) return true;
        Direction newFace = findHitSide(hit);
        // UP is rejected because the top face is the one that takes in light.
        if (newFace == Direction.UP) return true; // oversiden kan ikke være udgang
        // The cache is updated before setBlock so that serverTick pushes energy through the new
        // face straight away.
        cachedOutputFace = newFace;
        BlockState state = level.getBlockState(worldPosition);
        // UPDATE_ALL notifies neighbours and sends the new state to clients.
        level.setBlock(worldPosition, state.setValue(SolarPanelBlock.FACING, newFace), Block.UPDATE_ALL);
        // Invalidating capabilities makes neighbours re-query this storage, since the output side
        // has moved.
        invalidateCapabilities();
        setChanged();
        return true;
    }

    // Finder den side, der sigtes på, ud fra klikpunktet på blokken:
    // 3 zoner per akse (kant 0–0.25, midte 0.25–0.75, kant 0.75–1)
    private static final float[] ZONES = {0.0f, 0.25f, 0.75f, 1.0f};
    /**
     * Returns zone 0 below 0.25, zone 1 from 0.25 up to 0.75, and zone 2 from 0.75 on.
     */
    private static int zoneIdx(float v) {
        return v < ZONES[1] ? 0 : v < ZONES[2] ? 1 : 2;
    }

    /**
     * For example, clicking the top face at x 0.9, z 0.5 clamps y to 0.999, so touching is {EAST,
     * UP} and EAST is returned. Clicking near the corner at x 0.1, z 0.1 touches three sides and
     * returns DOWN. Clicking the centre of the top face gives just UP.
     */
    public static Direction findHitSide(net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraft.world.phys.Vec3 loc = hit.getLocation();
        BlockPos p = hit.getBlockPos();
        // Klemmes lidt ind fra kanterne (0.001–0.999)
        float bx = (float) Math.max(0.001, Math.min(0.999, loc.x - p.getX()));
        float by = (float) Math.max(0.001, Math.min(0.999, loc.y - p.getY()));
        float bz = (float) Math.max(0.001, Math.min(0.999, loc.z - p.getZ()));
        int ix = zoneIdx(bx), iy = zoneIdx(by), iz = zoneIdx(bz);
        java.util.List<Direction> touching = new java.util.ArrayList<>(3);
        if (ix == 0) touching.add(Direction.WEST);
        if (ix == 2) touching.add(Direction.EAST);
        if (iy == 0) touching.add(Direction.DOWN);
        if (iy == 2) touching.add(Direction.UP);
        if (iz == 0) touching.add(Direction.NORTH);
        if (iz == 2) touching.add(Direction.SOUTH);
        Direction clicked = hit.getDirection();
        if (touching.size() == 1) return touching.get(0);  // hit nær én kant
        // Hjørne: siden modsat den klikkede flade
        if (touching.size() == 3) return clicked.getOpposite();
        // Kant: den berørte side, der ikke er den klikkede
        if (touching.size() == 2) {
            for (Direction d : touching) {
                if (d != clicked) return d;
            }
        }
        // This is reached only when no side or exactly zero zones were touched, so the clicked
        // face is used as it is.
        return clicked;
    }

    public CableTier getCableTier() { return cableTier; }

    // ─────────────────────────────────────────────────────────────────────────

    // Opgraderingsmodul — multiplikatoren opløftes i stakstørrelsen (højst 4).
    // Modulet øger ikke maxStorage.
    private static long computeEffectiveEuPerTick(SolarPanelBlockEntity be) {
        // The upgrade is read from slot 3 on each call, so inserting or removing it takes effect
        // on the next tick.
        ItemStack upgrade = be.itemContainer.getItem(3);
        float multiplier = upgradeMultiplier(upgrade);
        return Math.round(be.baseEuPerTick * multiplier);
    }

    private static float upgradeMultiplier(ItemStack stack) {
        if (stack.isEmpty()) return 1f;
        String id = net.minecraft.core.registries.BuiltInRegistries.ITEM
                .getKey(stack.getItem()).getPath();
        // Only the item's path is compared and the namespace is ignored.
        float base = switch (id) {
            case "basic_energy_upgrade"    -> (float) ((double) SolarConfig.UPGRADE_BASIC_MULT.get());
            case "advanced_energy_upgrade" -> (float) ((double) SolarConfig.UPGRADE_ADVANCED_MULT.get());
            case "turbo_energy_upgrade"    -> (float) ((double) SolarConfig.UPGRADE_ELITE_MULT.get());
            default -> 1f;
        };
        // Unknown items, and configured multipliers of exactly 1, skip the stack-count power.
        if (base == 1f) return 1f;
        // Kap til 4 stykker — flere giver ingen ekstra bonus.
        int count = Math.min(stack.getCount(), 4);
        // For example, base 1.5 with 3 items gives 1.5³ = 3.375, so 32 EU/t becomes round(108) =
        // 108.
        return (float) Math.pow(base, count);
    }

    // Solaranlæg filter — skalerer forureningshastigheden efter filtertype
    private static float getFilterMultiplier(SolarPanelBlockEntity be) {
        // Only one multiplier is applied, so the stack size of the filter has no effect.
        ItemStack filter = be.itemContainer.getItem(4);
        if (filter.isEmpty()) return 1f;
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(filter.getItem());
        return switch (id.getPath()) {
            case "basic_solar_filter"    -> (float)(double) SolarConfig.FILTER_BASIC_MULT.get();
            case "advanced_solar_filter" -> (float)(double) SolarConfig.FILTER_ADVANCED_MULT.get();
            case "turbo_solar_filter"    -> (float)(double) SolarConfig.FILTER_ELITE_MULT.get();
            default -> 1f;
        };
    }

    // ─────────────────────────────────────────────────────────────────────────
    private static boolean hasRedstoneModule(SolarPanelBlockEntity be) {
        // Unlike the upgrade and filter checks, this compares the full namespaced id.
        ItemStack stack = be.itemContainer.getItem(2);
        if (stack.isEmpty()) return false;
        return ID_REDSTONE_MODULE.equals(
                net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    // ─────────────────────────────────────────────────────────────────────────
    @Override public boolean canConnect(CableTier tier) { return tier == cableTier; }
    
    // Solarpanelet er en ren EU-eksport — den modtager ikke energi
    @Override public long  receive(long max, boolean sim) { return 0L; }
    /**
     * canReceive returns false, so serverTick's own neighbour check also skips other panels as
     * targets.
     */
    @Override public boolean canReceive()                 { return false; }

    /**
     * In simulate mode it returns the amount that would be taken without changing storage.
     */
    long doExtract(long maxExtract, boolean simulate) {
        long extracted = Math.min(maxExtract, storedEnergy);
        if (!simulate && extracted > 0L) { storedEnergy -= extracted; setChanged(); }
        return extracted;
    }

    @Override public long    extract(long maxExtract, boolean simulate) { return doExtract(maxExtract, simulate); }
    @Override public long    getAmount()  { return storedEnergy; }
    /**
     * Reports the value set on the last tick or load, not a fresh config read.
     */
    @Override public long    getCapacity()    { return effectiveMaxStorage; }
    @Override public boolean canExtract() { return true; }

    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public Component getDisplayName() {
        // SUPERCONDUCTOR is mapped to the short "sv" prefix; other tiers use their lowercased
        // name.
        String prefix = cableTier == CableTier.SUPERCONDUCTOR ? "sv" : cableTier.name.toLowerCase();
        return Component.translatable("block.solar_industrialization." + prefix + "_solar_panel");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu is given the live container and data objects rather than copies made here.
        return new SolarPanelMenu(id, inv, itemContainer, containerData);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only energy, pollution, face and items are saved; efficiency, biomeType and wetTicks
        // start from defaults after a reload.
        tag.putLong("StoredEnergy", storedEnergy);
        tag.putFloat("Pollution", pollution);
        tag.putString("OutputFace", cachedOutputFace.getName());
        CompoundTag slotsTag = new CompoundTag();
        for (int i = 0; i < itemContainer.getContainerSize(); i++) {
            ItemStack stack = itemContainer.getItem(i);
            // Empty slots are skipped, and each saved stack is keyed by its slot index as a
            // string.
            if (!stack.isEmpty()) slotsTag.put(String.valueOf(i), stack.save(registries));
        }
        tag.put("Items", slotsTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        storedEnergy = tag.getLong("StoredEnergy");
        pollution    = tag.getFloat("Pollution");
        if (tag.contains("OutputFace")) {
            Direction d = Direction.byName(tag.getString("OutputFace"));
            // An unrecognised face name falls back to DOWN, while a missing key leaves the current
            // value as it is.
            cachedOutputFace = (d != null) ? d : Direction.DOWN;
        }
        if (tag.contains("Items")) {
            CompoundTag slotsTag = tag.getCompound("Items");
            for (int i = 0; i < itemContainer.getContainerSize(); i++) {
                String key = String.valueOf(i);
                // A slot without a saved entry is left as it is, not cleared.
                if (slotsTag.contains(key))
                    itemContainer.setItem(i, ItemStack.parseOptional(registries,
                            slotsTag.getCompound(key)));
            }
        }
        // The effective values are rebuilt from the loaded upgrade slot so the menu and
        // getCapacity are correct before the next tick; baseMaxStorage here comes from the
        // constructor.
        effectiveMaxStorage = baseMaxStorage;
        effectiveEuPerTick  = computeEffectiveEuPerTick(this);
    }
}
