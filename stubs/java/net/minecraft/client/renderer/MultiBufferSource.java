// Stand-in for Minecraft's MultiBufferSource. Nothing reaches a GPU: BufferSource records each vertex
// by render type, so a run can read back what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * endBatch below does nothing, so recorded vertices stay in the map; Minecraft's endBatch draws
 * the pending buffers and clears them.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    final class Vertex {
        public float x, y, z;
        public int r, g, b, a;
    }

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(float x, float y, float z) {
                    Vertex v = new Vertex();
                    v.x = x; v.y = y; v.z = z;
                    list.add(v);
                    return this;
                }
                @Override public VertexConsumer setColor(int r, int g, int b, int a) {
                    Vertex v = list.get(list.size() - 1);
                    v.r = r; v.g = g; v.b = b; v.a = a;
                    return this;
                }
                @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }

        public void endBatch() {}
    }
}
