package com.lorvaria.multiblock;

import aztech.modern_industrialization.api.energy.CableTier;

import com.lorvaria.block.SolarPanelBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Validates the solar farm structure: two layers, three slots wide (dz = -1..1) and
 * depth + 2 slots long (dx = 0..depth+1), starting at the controller.
 * <p>
 * Layout:
 * <pre>
 * UPPER (y=0):  controller at the front, a row of panels behind it, steel casing at the back;
 *               side walls are steel casing with blastproof casing at both ends
 * LOWER (y=-1): energy hatch slots at front and back of the center row, steel casing between;
 *               side walls are hatch slots with blastproof casing at both ends
 * </pre>
 * Any missing/wrong block fails validation.
 */
public class SolarFarmStructure {

    /**
     * Each type has one branch in validate. CONTROLLER has none there, so the controller's own
     * position is never matched against a block id.
     */
    public enum SlotType {
        CORNER,        // blastproof casing at the ends of the side walls
        CASING,        // clean stainless steel machine casing
        PANEL,         // any solar panel — tier determined at validation
        CONTROLLER,    // the solar farm controller itself (0,0,0)
        ENERGY_HATCH,  // energy output hatch of the panel tier, or steel casing
        HATCH_SLOT     // fluid-in / fluid-out / item-in hatch, or steel casing
    }

    /**
     * Offsets are relative to the controller. toWorld turns them into world positions using the
     * controller's facing.
     */
    public record SlotDef(int dx, int dy, int dz, SlotType type) {}

    /** Returns the slot list for a given number of panels in the center row. */
    public static List<SlotDef> buildSlots(int depth) {
        // Builds 6 * (depth + 2) slots: each layer has two side walls and a center row, each depth
        // + 2 long. With depth 3, end is 4 and the list holds 30 slots. A depth of 0 or less gives
        // no PANEL slots, so validate always fails on it.
        List<SlotDef> slots = new ArrayList<>();
        int end = depth + 1;

        // ── UPPER (y=0): side walls ──
        for (int dx = 0; dx <= end; dx++) {
            // Only the first and last wall positions are corners. At depth 3 that is dx 0 and dx 4
            // on each side.
            SlotType wallType = (dx == 0 || dx == end) ? SlotType.CORNER : SlotType.CASING;
            slots.add(new SlotDef(dx, 0, -1, wallType));
            slots.add(new SlotDef(dx, 0, 1, wallType));
        }
        // Center row: controller, panels, back casing
        slots.add(new SlotDef(0, 0, 0, SlotType.CONTROLLER));
        for (int dx = 1; dx <= depth; dx++) {
            slots.add(new SlotDef(dx, 0, 0, SlotType.PANEL));
        }
        slots.add(new SlotDef(end, 0, 0, SlotType.CASING));

        // ── LOWER (y=-1): side walls hold the hatch slots ──
        for (int dx = 0; dx <= end; dx++) {
            // Corners match the upper layer. The depth positions between them are hatch slots, so
            // there are 6 at depth 3.
            SlotType wallType = (dx == 0 || dx == end) ? SlotType.CORNER : SlotType.HATCH_SLOT;
            slots.add(new SlotDef(dx, -1, -1, wallType));
            slots.add(new SlotDef(dx, -1, 1, wallType));
        }
        // Center row: energy hatch slots at both ends, casing under the panels
        slots.add(new SlotDef(0, -1, 0, SlotType.ENERGY_HATCH));
        for (int dx = 1; dx <= depth; dx++) {
            slots.add(new SlotDef(dx, -1, 0, SlotType.CASING));
        }
        // Both ends of the lower center row are energy hatch slots, but validate accepts at most
        // one real hatch between them.
        slots.add(new SlotDef(end, -1, 0, SlotType.ENERGY_HATCH));

        return slots;
    }

    public static final int DEFAULT_DEPTH = 3;
    /**
     * countSlotType reads this list. At depth 3 it holds CORNER 8, CASING 10, PANEL 3, CONTROLLER
     * 1, ENERGY_HATCH 2 and HATCH_SLOT 6.
     */
    public static final List<SlotDef> SLOTS = buildSlots(DEFAULT_DEPTH);

    public static final ResourceLocation BLASTPROOF = ResourceLocation.fromNamespaceAndPath(
        "modern_industrialization", "blastproof_casing");
    public static final ResourceLocation STEEL_CASING = ResourceLocation.fromNamespaceAndPath(
        "modern_industrialization", "clean_stainless_steel_machine_casing");

    /** Returns the exact energy hatch ResourceLocation for a given panel tier. */
    public static ResourceLocation energyHatchId(CableTier tier) {
        // Only the superconductor tier gets a spelled-out path prefix. Every other tier uses its
        // name field unchanged.
        String tierName = tier == CableTier.SUPERCONDUCTOR ? "superconductor" : tier.name;
        return ResourceLocation.fromNamespaceAndPath("modern_industrialization",
            tierName + "_energy_output_hatch");
    }

    /** Any non-bronze MI fluid input hatch. */
    public static boolean isValidFluidInputHatch(ResourceLocation id) {
        if (!"modern_industrialization".equals(id.getNamespace())) return false;
        String path = id.getPath();
        // This is a substring match, so any tier's hatch passes unless its path contains "bronze".
        return path.contains("fluid_input_hatch") && !path.contains("bronze");
    }

    /** Any non-bronze MI fluid output hatch. */
    public static boolean isValidFluidOutputHatch(ResourceLocation id) {
        if (!"modern_industrialization".equals(id.getNamespace())) return false;
        String path = id.getPath();
        return path.contains("fluid_output_hatch") && !path.contains("bronze");
    }

    /** Any tier energy output hatch (verified against exact expected in validate). */
    public static boolean isAnyEnergyOutputHatch(ResourceLocation id) {
        return "modern_industrialization".equals(id.getNamespace())
            && id.getPath().contains("energy_output_hatch");
    }

    // The only item input hatch accepted in a hatch slot
    public static final ResourceLocation MI_ITEM_IN_HATCH = ResourceLocation.fromNamespaceAndPath(
        "modern_industrialization", "advanced_item_input_hatch");

    /** Any hatch block accepted in a HATCH_SLOT. */
    public static boolean isAnyHatchSlotBlock(ResourceLocation id) {
        return isValidFluidInputHatch(id) || isValidFluidOutputHatch(id) || MI_ITEM_IN_HATCH.equals(id);
    }

    /**
     * Converts a slot offset to a world BlockPos.
     * <ul>
     *   <li>dx=0, dy=0, dz=0 is the controller</li>
     *   <li>dx increases going BEHIND the face</li>
     *   <li>dy increases going up</li>
     *   <li>dz increases going to the RIGHT when viewed from the front</li>
     * </ul>
     */
    public static BlockPos toWorld(BlockPos ctrl, Direction facing, int dx, int dy, int dz) {
        Direction behind = facing.getOpposite();
        Direction right  = facing.getCounterClockWise();
        // dy is negated against DOWN, so a negative dy moves downward. Example: controller at (0,
        // 64, 0) facing north, so behind is south and right is west. Slot (2, -1, 1) then lands at
        // (-1, 63, 2).
        return ctrl.relative(behind, dx).relative(Direction.DOWN, -dy).relative(right, dz);
    }

    public record ValidationResult(boolean valid, CableTier panelTier,
                                   BlockPos energyHatchPos, BlockPos fluidInPos,
                                   BlockPos fluidOutPos, BlockPos itemInPos,
                                   List<BlockPos> panelPositions) {}

    public static ValidationResult validate(Level level, BlockPos ctrl, Direction facing,
                                             int depth, CableTier requiredTier) {
        CableTier foundTier = null;
        BlockPos energyHatchPos = null;
        BlockPos fluidInPos  = null;
        BlockPos fluidOutPos = null;
        BlockPos itemInPos   = null;
        List<BlockPos> panelPositions = new ArrayList<>();

        // Slots are rebuilt for the given depth rather than read from SLOTS. The first mismatching
        // block returns fail() at once.
        for (SlotDef slot : buildSlots(depth)) {
            BlockPos worldPos = toWorld(ctrl, facing, slot.dx(), slot.dy(), slot.dz());
            BlockState state = level.getBlockState(worldPos);
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());

            switch (slot.type()) {
                case CORNER -> {
                    if (!BLASTPROOF.equals(id)) return fail();
                }
                case CASING -> {
                    if (!STEEL_CASING.equals(id)) return fail();
                }
                case PANEL -> {
                    if (state.getBlock() instanceof SolarPanelBlock panel) {
                        CableTier tier = panel.getTier();
                        // The first panel fixes the tier. A later panel of any other tier fails
                        // the structure.
                        if (foundTier == null) {
                            foundTier = tier;
                        } else if (foundTier != tier) {
                            return fail(); // mixed tiers
                        }
                        panelPositions.add(worldPos);
                    } else {
                        return fail();
                    }
                }
                case ENERGY_HATCH -> {
                    if (STEEL_CASING.equals(id)) continue; // empty slot — structure valid but no hatch
                    if (!isAnyEnergyOutputHatch(id)) return fail();
                    // Only one of the two energy positions may hold a hatch. Its exact tier is
                    // checked after the loop.
                    if (energyHatchPos != null) return fail();
                    energyHatchPos = worldPos;
                }
                case HATCH_SLOT -> {
                    if (STEEL_CASING.equals(id)) continue; // empty slot — structure valid, hatch not yet placed
                    if (isValidFluidInputHatch(id)) {
                        // Each hatch kind may appear at most once across all hatch slots. A second
                        // hatch of the same kind fails.
                        if (fluidInPos != null) return fail();
                        fluidInPos = worldPos;
                    } else if (isValidFluidOutputHatch(id)) {
                        if (fluidOutPos != null) return fail();
                        fluidOutPos = worldPos;
                    } else if (MI_ITEM_IN_HATCH.equals(id)) {
                        if (itemInPos != null) return fail();
                        itemInPos = worldPos;
                    } else {
                        return fail();
                    }
                }
            }
        }

        if (foundTier == null) {
            return fail(); // no panels found at all
        }

        // A null requiredTier accepts any single panel tier.
        if (requiredTier != null && foundTier != requiredTier) {
            return fail();
        }

        // Verify the energy hatch is the exact expected tier for our panel
        if (energyHatchPos != null) {
            // The expected id depends on the panel tier, which is settled only after every panel
            // slot has been read.
            ResourceLocation expected = energyHatchId(foundTier);
            ResourceLocation actual = BuiltInRegistries.BLOCK.getKey(
                level.getBlockState(energyHatchPos).getBlock());
            if (!expected.equals(actual)) return fail();
        }

        // Hatch positions are null where their slots hold casing. panelPositions follows slot
        // order, front to back.
        return new ValidationResult(true, foundTier, energyHatchPos, fluidInPos, fluidOutPos, itemInPos,
            panelPositions);
    }

    public static ValidationResult validate(Level level, BlockPos ctrl, Direction facing) {
        return validate(level, ctrl, facing, DEFAULT_DEPTH, null);
    }

    /**
     * A failed result carries no tier, no positions and an immutable empty list.
     */
    private static ValidationResult fail() {
        return new ValidationResult(false, null, null, null, null, null, List.of());
    }

    /** Returns the number of slots of the given type at the default depth. */
    public static int countSlotType(SlotType type) {
        return (int) SLOTS.stream().filter(s -> s.type() == type).count();
    }
}
