// Stand-in for Modern Industrialization's EnergyComponent: an EU buffer.
package aztech.modern_industrialization.machines.components;

import aztech.modern_industrialization.util.Simulation;

public class EnergyComponent {
    private final long capacity;
    private long eu;

    public EnergyComponent(long capacity) { this.capacity = capacity; }

    public long getEu() { return eu; }
    public long getCapacity() { return capacity; }

    /** Takes what fits and returns it; only ACT stores it. */
    public long insertEu(long max, Simulation simulation) {
        long inserted = Math.min(max, capacity - eu);
        if (simulation == Simulation.ACT) eu += inserted;
        return inserted;
    }
}
