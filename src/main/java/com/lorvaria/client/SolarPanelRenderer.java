/*
 * Marks the FACING side of a solar panel with two flat squares centred on that face: a darker
 * frame and a smaller orange square inside it. The frame of reference starts at the block centre,
 * is rotated so local +Z points out through the facing side, and is then pushed just past the
 * face, so both quads lie in one plane. It uses the untextured debugQuads render type with
 * per-vertex colour only; packedLight and packedOverlay are not used.
 */
package com.lorvaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.blockentity.SolarPanelBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Draws a dark frame with an orange fill on the panel's front face. */
public class SolarPanelRenderer implements BlockEntityRenderer<SolarPanelBlockEntity> {

    /**
     * This is how far outside the block surface the quads sit, which keeps them from z-fighting
     * with the face texture.
     */
    private static final float OFFSET     = 0.003f;
    // Dark border frame (outer) + orange fill (inner)
    private static final float BORDER_HALF = 0.22f;
    /**
     * These are half-widths in block units: the border is 0.44 wide and the fill 0.32, leaving a
     * visible band of 0.06 on each side.
     */
    private static final float FILL_HALF   = 0.16f;

    /**
     * Colour components run 0–255 in RGBA order; alpha 230 and 220 leave both squares slightly
     * translucent.
     */
    private static final int B_R = 30, B_G = 30, B_B = 30, B_A = 230;
    private static final int O_R = 220, O_G = 100, O_B = 10, O_A = 220;

    public SolarPanelRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(SolarPanelBlockEntity be, float partialTick,
                       PoseStack ps, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {

        // Nothing is drawn without a level or when the current state lacks FACING, since the face
        // to mark is then unknown.
        if (be.getLevel() == null) return;
        BlockState state = be.getLevel().getBlockState(be.getBlockPos());
        if (!state.hasProperty(SolarPanelBlock.FACING)) return;
        Direction face = state.getValue(SolarPanelBlock.FACING);

        VertexConsumer consumer = buffer.getBuffer(RenderType.debugQuads());
        ps.pushPose();
        // The order matters: centre, rotate, then step 0.5 along the rotated +Z. Translating
        // before the rotation would place the quads on the south face for every direction.
        ps.translate(0.5f, 0.5f, 0.5f);
        applyRotation(ps, face);
        ps.translate(0f, 0f, 0.5f + OFFSET);

        // Both quads share this matrix and lie at z = 0 in it.
        Matrix4f m = ps.last().pose();
        // Dark border frame
        addQuad(consumer, m, -BORDER_HALF, -BORDER_HALF,  BORDER_HALF,  BORDER_HALF,  B_R, B_G, B_B, B_A);
        // Orange fill inside
        addQuad(consumer, m, -FILL_HALF,   -FILL_HALF,    FILL_HALF,    FILL_HALF,    O_R, O_G, O_B, O_A);

        ps.popPose();
    }

    /**
     * Turns the default +Z (SOUTH) direction onto the given face. NORTH gets a half turn about Y,
     * EAST and WEST get quarter turns about Y, and UP and DOWN get quarter turns about X. For
     * example, rotateY(π/2) carries +Z to +X, which is EAST.
     */
    private static void applyRotation(PoseStack ps, Direction face) {
        switch (face) {
            case NORTH -> ps.mulPose(new Quaternionf().rotateY((float) Math.PI));
            case EAST  -> ps.mulPose(new Quaternionf().rotateY(  (float) (Math.PI / 2)));
            case WEST  -> ps.mulPose(new Quaternionf().rotateY(-(float) (Math.PI / 2)));
            case UP    -> ps.mulPose(new Quaternionf().rotateX(-(float) (Math.PI / 2)));
            case DOWN  -> ps.mulPose(new Quaternionf().rotateX(  (float) (Math.PI / 2)));
            default    -> {} // SOUTH
        }
    }

    /**
     * The four corners are emitted counter-clockwise as seen from +Z, all at z = 0. Only position
     * and colour are set, matching what debugQuads uses.
     */
    private static void addQuad(VertexConsumer c, Matrix4f m,
                                 float minX, float minY, float maxX, float maxY,
                                 int r, int g, int b, int a) {
        c.addVertex(m, minX, minY, 0f).setColor(r, g, b, a);
        c.addVertex(m, maxX, minY, 0f).setColor(r, g, b, a);
        c.addVertex(m, maxX, maxY, 0f).setColor(r, g, b, a);
        c.addVertex(m, minX, maxY, 0f).setColor(r, g, b, a);
    }
}
