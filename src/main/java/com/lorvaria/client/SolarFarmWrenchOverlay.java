package com.lorvaria.client;

import aztech.modern_industrialization.api.energy.CableTier;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorvaria.LorvaRia;
import com.lorvaria.menu.SolarFarmControllerMenu;
import com.lorvaria.multiblock.SolarFarmStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Build guide of the solar farm. SolarFarmControllerBER queues ghosts and hatch highlights while the
 * block entities render; the level stage after translucent blocks draws them and empties the queue.
 */
public class SolarFarmWrenchOverlay {

    private static final TagKey<Item> WRENCHES =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/wrench"));

    /** A null state marks a wrong block that cannot simply be replaced. */
    private record Ghost(BlockPos pos, @Nullable BlockState state) {}
    private record Highlight(BlockPos pos, boolean correct) {}

    private static final List<Ghost> GHOSTS = new ArrayList<>();
    private static final List<Highlight> HIGHLIGHTS = new ArrayList<>();

    public static boolean isHoldingWrench(Player player) {
        return player.getMainHandItem().is(WRENCHES) || player.getOffhandItem().is(WRENCHES);
    }

    /** The default state of the block that belongs in such a slot; null for the controller. */
    @Nullable
    public static BlockState getExpectedState(SolarFarmStructure.SlotType type, CableTier tier) {
        ResourceLocation id = switch (type) {
            case CORNER -> SolarFarmStructure.BLASTPROOF;
            // validate takes one energy hatch at most; the hatch highlights show where it may go.
            case CASING, HATCH_SLOT, ENERGY_HATCH -> SolarFarmStructure.STEEL_CASING;
            case PANEL -> ResourceLocation.fromNamespaceAndPath(LorvaRia.MOD_ID, SolarFarmControllerMenu.TIER_KEYS[
                    Arrays.asList(SolarFarmControllerMenu.TIERS).indexOf(tier)] + "_solar_panel");
            case CONTROLLER -> null;
        };
        return id == null ? null : BuiltInRegistries.BLOCK.getOptional(id).map(Block::defaultBlockState).orElse(null);
    }

    public static void enqueue(BlockPos pos, @Nullable BlockState state) {
        GHOSTS.add(new Ghost(pos, state));
    }

    public static void enqueueHatchHighlight(BlockPos pos, boolean correct) {
        HIGHLIGHTS.add(new Highlight(pos, correct));
    }

    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // Every block of a ghost goes into the translucent buffer, so the world shows through it.
        MultiBufferSource translucent = type -> buffers.getBuffer(RenderType.translucent());
        PoseStack ps = event.getPoseStack();
        Vec3 cam = event.getCamera().getPosition();

        for (Ghost ghost : GHOSTS) {
            ps.pushPose();
            // Camera-relative, as in SolarPanelWrenchOverlay.
            ps.translate(ghost.pos().getX() - cam.x, ghost.pos().getY() - cam.y, ghost.pos().getZ() - cam.z);
            if (ghost.state() != null) {
                mc.getBlockRenderer().renderSingleBlock(ghost.state(), ps, translucent,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            } else {
                drawBox(ps, buffers, 1f, 0f, 0f);
            }
            ps.popPose();
        }
        for (Highlight highlight : HIGHLIGHTS) {
            ps.pushPose();
            ps.translate(highlight.pos().getX() - cam.x, highlight.pos().getY() - cam.y, highlight.pos().getZ() - cam.z);
            // Green where the right hatch stands, yellow where one could go.
            if (highlight.correct()) drawBox(ps, buffers, 0f, 1f, 0f);
            else drawBox(ps, buffers, 1f, 1f, 0f);
            ps.popPose();
        }
        buffers.endBatch();
        // The controller's renderer queues everything anew each frame.
        GHOSTS.clear();
        HIGHLIGHTS.clear();
    }

    /** A translucent box slightly larger than the block, with its edges drawn as lines. */
    private static void drawBox(PoseStack ps, MultiBufferSource buffers, float r, float g, float b) {
        float lo = -0.002f, hi = 1.002f;
        LevelRenderer.addChainedFilledBoxVertices(ps, buffers.getBuffer(RenderType.debugFilledBox()),
                lo, lo, lo, hi, hi, hi, r, g, b, 0.3f);
        LevelRenderer.renderLineBox(ps, buffers.getBuffer(RenderType.lines()), lo, lo, lo, hi, hi, hi, r, g, b, 0.8f);
    }
}
