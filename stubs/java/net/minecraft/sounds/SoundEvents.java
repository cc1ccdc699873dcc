// Stand-in for Minecraft's SoundEvents: only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.experience_orb.pickup"));
    public static final SoundEvent BRUSH_SAND = new SoundEvent(ResourceLocation.withDefaultNamespace("item.brush.brushing.sand"));
}
