// Stand-in for NeoForge's IFluidHandler: the mod only names the type.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandler {}
