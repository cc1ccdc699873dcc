/*
 * Renders frames to check two overlays drawn on a solar panel: the wrench grid over the hovered
 * face, with the aimed cell in green, and the marker on the panel's output face. frame runs one
 * level render with a new camera and returns the vertices buffered for one render type. The tests
 * steer what is drawn through the client hit result, the held item and sneaking wrench clicks.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.client.MIRenderTypes;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class OverlayTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Returns an empty list when nothing of that render type was drawn in the frame.
     */
    private static List<MultiBufferSource.Vertex> frame(RenderType type) {
        Minecraft mc = Minecraft.getInstance();
        mc.levelRenderer.renderLevel(new Camera());
        return mc.renderBuffers().bufferSource().vertices.getOrDefault(type, List.of());
    }

    @Test
    void wrenchShowsTheGridWithTheHoveredCell() {
        TestWorld w = new TestWorld();
        w.panel(POS);
        Minecraft.getInstance().hitResult = new BlockHitResult(new Vec3(0.1, 64.5, 0), Direction.NORTH, POS, false);
        // Without a wrench in hand the grid is not drawn, even though a panel face is targeted.
        assertTrue(frame(MIRenderTypes.machineOverlay()).isEmpty());

        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "wrench")));
        List<MultiBufferSource.Vertex> cells = frame(MIRenderTypes.machineOverlay());
        assertEquals(72, cells.size()); // 9 cells, each drawn from both sides
        // All grid vertices lie in the plane of the north face, z = 0.
        assertTrue(cells.stream().allMatch(v -> Math.abs(v.z) < 0.001));
        List<MultiBufferSource.Vertex> green = cells.stream().filter(v -> v.g == 255).toList();
        // Eight green vertices form one cell's quad drawn from both sides. The hit at x 0.1, y
        // 64.5 falls in the west cell of the middle band.
        assertEquals(8, green.size());
        // Near the west edge, in the middle band.
        assertTrue(green.stream().allMatch(v -> v.x <= 0.25f + 1e-4 && v.y >= 64.25f - 1e-4 && v.y <= 64.75f + 1e-4));
        // The line overlay adds 8 vertices to the same frame.
        assertEquals(8, frame(RenderType.lines()).size());
    }

    @Test
    void rendererMarksTheOutputFace() {
        TestWorld w = new TestWorld();
        w.panel(POS);
        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "wrench")));
        w.player.setShiftKeyDown(true);
        // A sneaking wrench click on the middle of the north face makes north the output face.
        w.use(POS, Direction.NORTH, 0.5, 0.5, 0);
        List<MultiBufferSource.Vertex> quads = frame(RenderType.debugQuads());
        assertEquals(8, quads.size()); // the frame and the orange fill
        // The marker sits 0.003 in front of the north face, at z = -0.003, and stays inside x 0.27
        // to 0.73.
        assertTrue(quads.stream().allMatch(v -> Math.abs(v.z + 0.003f) < 1e-4 && v.x > 0.27f && v.x < 0.73f));
        // Vertex 4 begins the second quad, the fill, whose red channel is 220.
        assertEquals(220, quads.get(4).r);

        w.use(POS, Direction.EAST, 1, 0.5, 0.5);
        // After the output turns east, the marker moves just outside the east face, to x = 1.003.
        assertTrue(frame(RenderType.debugQuads()).stream().allMatch(v -> Math.abs(v.x - 1.003f) < 1e-4));
        assertNull(Minecraft.getInstance().hitResult);
    }
}
