/*
 * While the main hand holds an item in the c:tools/wrench tag and the highlighted block is a solar
 * panel, this draws a 3x3 grid on the targeted face. The hit point is mapped to face-local u and
 * v, split at 0.25 and 0.75 into cells, and the hovered cell is drawn green while the rest are
 * blue. If SolarPanelBlockEntity.findHitSide reports UP for the hit, the hovered cell turns grey
 * instead. Geometry is built camera-relative, centred on the block and rotated onto the face the
 * same way as the panel renderer, and four dark divider lines are drawn just above the cells.
 */
package com.lorvaria.client;

import aztech.modern_industrialization.client.MIRenderTypes;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lorvaria.blockentity.SolarPanelBlockEntity;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** 3x3 grid overlay on solar panel faces while holding a wrench. */
public class SolarPanelWrenchOverlay {

    /**
     * Using the common wrench tag means any item in that tag qualifies, not a single item.
     */
    private static final TagKey<Item> WRENCHES =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/wrench"));

    // Boundaries: [0, 0.25, 0.75, 1]
    private static final float[] ZONES = {0f, 0.25f, 0.75f, 1f};

    public static void onBlockHighlight(RenderHighlightEvent.Block event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        // Only the main hand is checked here.
        if (!mc.player.getMainHandItem().is(WRENCHES)) return;

        BlockHitResult hit = event.getTarget();
        BlockPos pos = hit.getBlockPos();
        if (!(mc.level.getBlockEntity(pos) instanceof SolarPanelBlockEntity)) return;

        Direction face = hit.getDirection();

        // Calculate hovered cell based on hit position
        int hoveredCell = getHoveredCell(face, hit.getLocation(), pos);
        // This is found separately from the cell index; below, only its equality with UP is used.
        Direction hoveredDir = SolarPanelBlockEntity.findHitSide(hit);

        renderGridOverlay(event.getPoseStack(), event.getMultiBufferSource(),
                event.getCamera(), pos, face, hoveredCell, hoveredDir);
    }

    private static int getHoveredCell(Direction face, Vec3 hitLoc, BlockPos pos) {
        // Each block-local offset is clamped to [0.001, 0.999], so a hit point lying a hair
        // outside the block still maps inside it.
        float bx = (float) Math.max(0.001, Math.min(0.999, hitLoc.x - pos.getX()));
        float by = (float) Math.max(0.001, Math.min(0.999, hitLoc.y - pos.getY()));
        float bz = (float) Math.max(0.001, Math.min(0.999, hitLoc.z - pos.getZ()));

        float u, v;
        // The flips make u grow left to right and v bottom to top as seen from outside the face,
        // matching the frame applyRotation builds for drawing. For example, on an EAST face with
        // bz = 0.9 and by = 0.1, u = 0.1 and v = 0.1, which gives cell 0.
        switch (face) {
            case SOUTH -> { u = bx;      v = by; }
            case NORTH -> { u = 1f - bx; v = by; }
            case EAST  -> { u = 1f - bz; v = by; }
            case WEST  -> { u = bz;      v = by; }
            case UP    -> { u = bx;      v = 1f - bz; }
            case DOWN  -> { u = bx;      v = bz; }
            default    -> { u = 0.5f;    v = 0.5f; }
        }
        // The index is row-major from 0 to 8, with the row from v and the column from u; the
        // centre cell is 4.
        return zoneIdx(v) * 3 + zoneIdx(u);
    }

    /**
     * Returns 0 below 0.25, 1 below 0.75 and 2 otherwise, so the middle zone is twice as wide as
     * each edge zone.
     */
    private static int zoneIdx(float v) {
        if (v < ZONES[1]) return 0;
        if (v < ZONES[2]) return 1;
        return 2;
    }

    private static void renderGridOverlay(PoseStack ps, MultiBufferSource buffer,
                                          Camera camera, BlockPos pos, Direction face,
                                          int hoveredCell, Direction hoveredDir) {
        var cam = camera.getPosition();
        ps.pushPose();
        // Subtracting the camera position makes the geometry camera-relative before it is centred
        // on the block.
        ps.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
        ps.translate(0.5, 0.5, 0.5);
        applyRotation(ps, face);
        // The cells sit 0.00035 off the face and the lines at 0.00036, so the lines lie just over
        // the cells.
        ps.translate(0, 0, 0.5 + 0.00035f);

        VertexConsumer consumer = buffer.getBuffer(MIRenderTypes.machineOverlay());
        var pose = ps.last();
        var m = pose.pose();
        // An alpha of 77 out of 255 makes every cell roughly 30% opaque.
        int alpha = 77;

        for (int vi = 0; vi < 3; vi++) {
            for (int ui = 0; ui < 3; ui++) {
                // Zone bounds are shifted by -0.5 into the centred frame, so the middle column
                // spans -0.25 to 0.25.
                float u1 = ZONES[ui]     - 0.5f;
                float u2 = ZONES[ui + 1] - 0.5f;
                float v1 = ZONES[vi]     - 0.5f;
                float v2 = ZONES[vi + 1] - 0.5f;

                boolean hovered = (vi * 3 + ui) == hoveredCell;
                // Grey replaces green only on the hovered cell, and only when the hit side
                // resolves to UP.
                boolean disabled = hovered && hoveredDir == Direction.UP;

                if (disabled) {
                    addQuad(consumer, pose, m, u1, v1, u2, v2, 120, 120, 120, alpha);
                } else if (hovered) {
                    addQuad(consumer, pose, m, u1, v1, u2, v2, 0, 255, 0, alpha);
                } else {
                    addQuad(consumer, pose, m, u1, v1, u2, v2, 0, 0, 255, alpha);
                }
            }
        }
        // Line overlay
        VertexConsumer lines = buffer.getBuffer(RenderType.lines());
        float lz = 0.00036f;
        // These are the interior divider positions, -0.25 and 0.25; the outer edges of the face
        // get no lines.
        float d1 = ZONES[1] - 0.5f;
        float d2 = ZONES[2] - 0.5f;

        int lr = 0;
        int lg = 0;
        int lb = 0;
        int la = 102;

        // The first two calls draw the vertical dividers at u = d1 and u = d2 across the full
        // height; the last two draw the horizontal ones.
        addLine(lines, pose, m, d1, -0.5f, lz, d1, 0.5f, lz, lr, lg, lb, la);
        addLine(lines, pose, m, d2, -0.5f, lz, d2, 0.5f, lz, lr, lg, lb, la);
        addLine(lines, pose, m, -0.5f, d1, lz, 0.5f, d1, lz, lr, lg, lb, la);
        addLine(lines, pose, m, -0.5f, d2, lz, 0.5f, d2, lz, lr, lg, lb, la);

        ps.popPose();
    }

    private static void applyRotation(PoseStack ps, Direction face) {
        switch (face) {
            case NORTH -> ps.mulPose(new Quaternionf().rotateY((float) Math.PI));
            case EAST  -> ps.mulPose(new Quaternionf().rotateY((float) Math.PI / 2));
            case WEST  -> ps.mulPose(new Quaternionf().rotateY(-(float) Math.PI / 2));
            case UP    -> ps.mulPose(new Quaternionf().rotateX(-(float) Math.PI / 2));
            case DOWN  -> ps.mulPose(new Quaternionf().rotateX((float) Math.PI / 2));
            default    -> {} // SOUTH
        }
    }

    /**
     * Each line is two vertices with normal +Z, which the lines render type needs along with
     * colour.
     */
    private static void addLine(VertexConsumer c, PoseStack.Pose pose, Matrix4f m,
                                 float x1, float y1, float z1, float x2, float y2, float z2,
                                 int r, int g, int b, int a) {
        c.addVertex(m, x1, y1, z1).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
        c.addVertex(m, x2, y2, z2).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
    }

    /**
     * The quad is emitted twice: front winding with normal +Z, then reversed winding with normal
     * -Z, so it shows from either side even when back faces are culled.
     */
    private static void addQuad(VertexConsumer c, PoseStack.Pose pose, Matrix4f m,
                                 float x1, float y1, float x2, float y2,
                                 int r, int g, int b, int a) {
        c.addVertex(m, x1, y1, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
        c.addVertex(m, x2, y1, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
        c.addVertex(m, x2, y2, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
        c.addVertex(m, x1, y2, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, 1f);
        c.addVertex(m, x1, y2, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, -1f);
        c.addVertex(m, x2, y2, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, -1f);
        c.addVertex(m, x2, y1, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, -1f);
        c.addVertex(m, x1, y1, 0f).setColor(r, g, b, a).setNormal(pose, 0f, 0f, -1f);
    }
}
