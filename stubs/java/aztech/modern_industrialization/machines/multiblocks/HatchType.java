// Stand-in for Modern Industrialization's HatchType: only the kinds this mod's farm uses.
package aztech.modern_industrialization.machines.multiblocks;

public enum HatchType { ITEM_INPUT, FLUID_INPUT, FLUID_OUTPUT, ENERGY_INPUT, ENERGY_OUTPUT }
