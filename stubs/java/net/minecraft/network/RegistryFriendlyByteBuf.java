// Stand-in for Minecraft's RegistryFriendlyByteBuf: the extra data of a menu open packet, unused here.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {}
