// Stand-in for Minecraft's RenderBuffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /** Starts a new frame with empty buffers. */
    public void clear() { bufferSource = new MultiBufferSource.BufferSource(); }
}
