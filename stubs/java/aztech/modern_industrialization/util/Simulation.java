// Stand-in for Modern Industrialization's Simulation.
package aztech.modern_industrialization.util;

public enum Simulation { SIMULATE, ACT }
