// Stand-in for Minecraft's block renderer: records each block drawn, with its origin after the pose,
// and puts one vertex at that origin into the buffer of the block's render type.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public record Rendered(BlockState state, Vector3f origin) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        Vector3f origin = poseStack.last().pose().transformPosition(new Vector3f());
        rendered.add(new Rendered(state, origin));
        buffer.getBuffer(RenderType.solid()).addVertex(poseStack.last().pose(), 0f, 0f, 0f).setColor(255, 255, 255, 255);
    }
}
