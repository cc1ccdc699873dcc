// Stand-in for Minecraft's LevelRenderer: a frame runs each block entity renderer, the block highlight
// and the level stages; the box helpers put their vertices through the pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LevelRenderer {
    private final Minecraft minecraft;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderLevel(Camera camera) {
        minecraft.renderBuffers().clear();
        minecraft.getBlockRenderer().rendered.clear();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        Vec3 cam = camera.getPosition();
        for (BlockEntity be : minecraft.level.getBlockEntities()) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(be.getType());
            if (provider == null) continue;
            // A new renderer is made from its provider for every block entity each frame, whereas
            // Minecraft builds them once on resource reload and reuses them.
            BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context());
            PoseStack ps = new PoseStack();
            ps.translate(be.getBlockPos().getX() - cam.x, be.getBlockPos().getY() - cam.y, be.getBlockPos().getZ() - cam.z);
            // Partial tick 0 and full brightness are passed for every block entity, whereas
            // Minecraft passes the frame's tick and each block's packed light.
            renderer.render(be, 0f, ps, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }
        if (minecraft.hitResult != null)
            NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(camera, minecraft.hitResult, new PoseStack(), buffers));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
    }

    public static void renderLineBox(PoseStack ps, VertexConsumer consumer, double minX, double minY, double minZ,
                                     double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        float[][] c = corners(minX, minY, minZ, maxX, maxY, maxZ);
        // The 12 edges join corners whose indices differ in one bit.
        for (int i = 0; i < 8; i++)
            for (int bit = 1; bit < 8; bit <<= 1)
                if ((i & bit) == 0) {
                    // Only position and colour are given, whereas Minecraft's renderLineBox also
                    // sets a normal on each vertex.
                    consumer.addVertex(ps.last().pose(), c[i][0], c[i][1], c[i][2]).setColor(r, g, b, a);
                    consumer.addVertex(ps.last().pose(), c[i | bit][0], c[i | bit][1], c[i | bit][2]).setColor(r, g, b, a);
                }
    }

    public static void addChainedFilledBoxVertices(PoseStack ps, VertexConsumer consumer, double minX, double minY, double minZ,
                                                   double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        float[][] c = corners(minX, minY, minZ, maxX, maxY, maxZ);
        // Each face holds the corners that share one bit; walking 0, 1, 3, 2 of the other two goes around it.
        int[] around = {0, 1, 3, 2};
        for (int bit = 1; bit < 8; bit <<= 1)
            for (int side = 0; side < 2; side++)
                for (int step : around) {
                    int lowBits = bit == 1 ? step << 1 : bit == 2 ? (step & 1) | (step & 2) << 1 : step;
                    int i = lowBits | (side == 1 ? bit : 0);
                    consumer.addVertex(ps.last().pose(), c[i][0], c[i][1], c[i][2]).setColor(r, g, b, a);
                }
    }

    private static float[][] corners(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++)
            c[i] = new float[]{(float) ((i & 1) == 0 ? minX : maxX), (float) ((i & 2) == 0 ? minY : maxY), (float) ((i & 4) == 0 ? minZ : maxZ)};
        return c;
    }
}
