// Stand-in for Modern Industrialization's MIRenderTypes: only the machine overlay.
package aztech.modern_industrialization.client;

import net.minecraft.client.renderer.RenderType;

public final class MIRenderTypes {
    private static final RenderType MACHINE_OVERLAY = new RenderType("machine_overlay");

    public static RenderType machineOverlay() { return MACHINE_OVERLAY; }
}
