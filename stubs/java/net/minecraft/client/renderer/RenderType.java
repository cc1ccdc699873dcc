// Stand-in for Minecraft's RenderType: named buffers that drawing goes into.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box");
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private final String name;

    public RenderType(String name) { this.name = name; }

    public static RenderType debugFilledBox() { return DEBUG_FILLED_BOX; }
    public static RenderType debugQuads() { return DEBUG_QUADS; }
    public static RenderType lines() { return LINES; }
    public static RenderType solid() { return SOLID; }
    public static RenderType translucent() { return TRANSLUCENT; }

    /**
     * Gives only the name, where Minecraft's render types also print their render state.
     */
    @Override public String toString() { return name; }
}
