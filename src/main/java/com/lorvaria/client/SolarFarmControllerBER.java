/*
 * Every frame, while the local player holds a wrench or a recognised hatch item, this renderer
 * walks the controller's structure layout for the selected depth and tier and queues per-position
 * highlights through SolarFarmWrenchOverlay's enqueue methods. Slot offsets from
 * SolarFarmStructure.buildSlots become world positions using the controller's FACING, and any
 * position more than 32 blocks from the player is skipped. With a hatch in hand, only the slots
 * that hatch fits are marked, as either already correct or free. With just a wrench, each slot not
 * already holding an acceptable block is queued with its expected state, or with null when a
 * non-replaceable block is in the way. The pose stack and buffer passed to render are not drawn to
 * directly.
 */
package com.lorvaria.client;

import aztech.modern_industrialization.api.energy.CableTier;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.multiblock.SolarFarmControllerBlock;
import com.lorvaria.multiblock.SolarFarmControllerBlockEntity;
import com.lorvaria.multiblock.SolarFarmStructure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Renders hologram ghost blocks for the Solar Farm Controller. */
public class SolarFarmControllerBER implements BlockEntityRenderer<SolarFarmControllerBlockEntity> {

    /**
     * The limit is squared so it can be compared with distanceToSqr without a square root: 32 * 32
     * = 1024, which is 32 blocks.
     */
    private static final double MAX_DISTANCE_SQ = 32 * 32;

    /**
     * The renderer holds no per-instance state, and the context is not used.
     */
    public SolarFarmControllerBER(BlockEntityRendererProvider.Context ctx) {}

    /**
     * These are the hatch categories recognised in the player's hand; a null from classification
     * means no hatch.
     */
    public enum HatchType { ENERGY, FLUID_IN, FLUID_OUT, ITEM_IN }

    @Override
    public void render(SolarFarmControllerBlockEntity be, float partialTick,
                       PoseStack ps, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        var mc = Minecraft.getInstance();
        var player = mc.player;
        if (player == null) return;

        var level = be.getLevel();
        if (level == null) return;

        BlockPos ctrlPos = be.getBlockPos();
        BlockState ctrlState = level.getBlockState(ctrlPos);
        // If the block at the controller position lacks FACING, no rotation can be chosen, so
        // nothing is queued.
        if (!ctrlState.hasProperty(SolarFarmControllerBlock.FACING)) return;
        Direction facing = ctrlState.getValue(SolarFarmControllerBlock.FACING);

        CableTier tier = be.getSelectedTier();
        boolean holdingWrench = SolarFarmWrenchOverlay.isHoldingWrench(player);
        HatchType heldHatch = getHeldHatchType(player);

        // Returning before the depth is read or any slots are built means frames where nothing
        // relevant is held cost only the hand checks.
        if (!holdingWrench && heldHatch == null) return;
        int depth = be.getSelectedDepth();

        // The layout is rebuilt every frame from the block entity's current depth, so a change of
        // depth shows up on the next frame.
        for (var s : SolarFarmStructure.buildSlots(depth)) {
            // The controller's own slot is skipped because that position holds the controller
            // itself.
            if (s.type() == SolarFarmStructure.SlotType.CONTROLLER) continue;

            BlockPos wp = SolarFarmStructure.toWorld(ctrlPos, facing, s.dx(), s.dy(), s.dz());

            // Distance is measured to the block centre, which is the +0.5 on each axis.
            if (player.distanceToSqr(wp.getX() + 0.5, wp.getY() + 0.5, wp.getZ() + 0.5) > MAX_DISTANCE_SQ)
                continue;

            BlockState actual = level.getBlockState(wp);
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(actual.getBlock());

            // A held hatch takes precedence over the wrench: if both are held, only matching hatch
            // slots are marked and the full ghost pass is skipped.
            if (heldHatch != null) {
                if (heldHatch == HatchType.ENERGY) {
                    if (s.type() != SolarFarmStructure.SlotType.ENERGY_HATCH) continue;

                    ResourceLocation expected = SolarFarmStructure.energyHatchId(tier);
                    boolean correct = expected.equals(id);
                    // Steel casing counts as free because isCorrect accepts casing at hatch
                    // positions. A slot holding any other block is left unmarked.
                    boolean empty = actual.isAir() || SolarFarmStructure.STEEL_CASING.equals(id);
                    if (!correct && !empty) continue;
                    // Passing true marks a slot that already holds the right hatch; false marks a
                    // free one.
                    SolarFarmWrenchOverlay.enqueueHatchHighlight(wp, correct);
                } else {
                    // Fluid and item hatches all map to HATCH_SLOT positions, so the same slots
                    // light up for any of the three kinds.
                    if (!isValidSlotForHatch(s.type(), heldHatch, tier)) continue;

                    boolean correct = isMatchingHatch(id, heldHatch, tier);
                    boolean empty = actual.isAir() || SolarFarmStructure.STEEL_CASING.equals(id);
                    if (!correct && !empty) continue;
                    SolarFarmWrenchOverlay.enqueueHatchHighlight(wp, correct);
                }
            } else {
                BlockState expected = SolarFarmWrenchOverlay.getExpectedState(s.type(), tier);

                // Slots that already hold an acceptable block produce no highlight.
                if (isCorrect(actual, id, s.type(), tier)) continue;

                // Air or a replaceable block lets the expected state be queued as a ghost.
                // Anything else is queued with null instead of a state.
                boolean replaceable = actual.isAir() || actual.canBeReplaced();
                if (!replaceable) {
                    SolarFarmWrenchOverlay.enqueue(wp, null);
                    continue;
                }

                SolarFarmWrenchOverlay.enqueue(wp, expected);
            }
        }
    }

    // ── Hatch type classification ────────────────────────────────────────

    private static HatchType getHeldHatchType(Player player) {
        // The main hand is checked first; the off hand is checked only when the main hand yields
        // no hatch type.
        var t = classifyStack(player.getItemInHand(InteractionHand.MAIN_HAND));
        return t != null ? t : classifyStack(player.getItemInHand(InteractionHand.OFF_HAND));
    }

    /**
     * Items are classified by registry id. Only the modern_industrialization namespace counts, and
     * the path is matched by substring, so any tier prefix passes. For example, a path containing
     * fluid_input_hatch maps to FLUID_IN unless it also contains bronze, in which case it yields
     * null. The energy check runs first.
     */
    private static HatchType classifyStack(ItemStack stack) {
        if (stack.isEmpty()) return null;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (!"modern_industrialization".equals(id.getNamespace())) return null;

        String path = id.getPath();
        if (path.contains("energy_output_hatch")) return HatchType.ENERGY;
        if (path.contains("fluid_input_hatch") && !path.contains("bronze")) return HatchType.FLUID_IN;
        if (path.contains("fluid_output_hatch") && !path.contains("bronze")) return HatchType.FLUID_OUT;
        if (path.contains("item_input_hatch")) return HatchType.ITEM_IN;
        return null;
    }

    /**
     * ENERGY hatches belong only in ENERGY_HATCH slots; each other hatch kind belongs in
     * HATCH_SLOT.
     */
    private static boolean isValidSlotForHatch(SolarFarmStructure.SlotType type, HatchType hatch, CableTier tier) {
        return switch (hatch) {
            case ENERGY -> type == SolarFarmStructure.SlotType.ENERGY_HATCH;
            case FLUID_IN, FLUID_OUT, ITEM_IN -> type == SolarFarmStructure.SlotType.HATCH_SLOT;
        };
    }

    /**
     * Energy hatches must match the selected tier's id exactly. Fluid hatches go through
     * SolarFarmStructure's validity helpers, and item input hatches are compared against a single
     * id.
     */
    private static boolean isMatchingHatch(ResourceLocation id, HatchType hatch, CableTier tier) {
        return switch (hatch) {
            case ENERGY -> SolarFarmStructure.energyHatchId(tier).equals(id);
            case FLUID_IN -> SolarFarmStructure.isValidFluidInputHatch(id);
            case FLUID_OUT -> SolarFarmStructure.isValidFluidOutputHatch(id);
            case ITEM_IN -> SolarFarmStructure.MI_ITEM_IN_HATCH.equals(id);
        };
    }

    // ── Correctness checks ───────────────────────────────────────────────

    private static boolean isCorrect(BlockState actual, ResourceLocation id,
                                     SolarFarmStructure.SlotType type, CableTier tier) {
        // Air is never correct, so an empty slot of any type is always queued.
        if (actual.isAir()) return false;
        return switch (type) {
            case CORNER -> SolarFarmStructure.BLASTPROOF.equals(id);
            case CASING -> SolarFarmStructure.STEEL_CASING.equals(id);
            // Any SolarPanelBlock satisfies a panel slot, whatever its tier.
            case PANEL  -> actual.getBlock() instanceof SolarPanelBlock;
            case ENERGY_HATCH -> SolarFarmStructure.energyHatchId(tier).equals(id)
                    || SolarFarmStructure.STEEL_CASING.equals(id);
            case HATCH_SLOT -> SolarFarmStructure.STEEL_CASING.equals(id)
                    || SolarFarmStructure.isAnyHatchSlotBlock(id);
            // Any remaining slot type, including CONTROLLER (which render skips anyway), counts as
            // incorrect.
            default -> false;
        };
    }

    /**
     * The structure reaches beyond the controller block, so the queueing must keep running when
     * the controller itself is out of view.
     */
    @Override
    public boolean shouldRenderOffScreen(SolarFarmControllerBlockEntity be) { return true; }
}
