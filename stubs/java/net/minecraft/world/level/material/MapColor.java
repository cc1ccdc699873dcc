// Stand-in for Minecraft's MapColor: only what this mod calls.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor COLOR_BLUE = new MapColor(0x334CB2);
    public static final MapColor METAL = new MapColor(0xA7A7A7);
}
