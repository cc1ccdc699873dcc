// Stand-in for Modern Industrialization's MIEnergyStorage: only what this mod calls.
package aztech.modern_industrialization.api.energy;

public interface MIEnergyStorage {
    boolean canConnect(CableTier tier);
    long receive(long maxReceive, boolean simulate);
    boolean canReceive();
    long extract(long maxExtract, boolean simulate);
    boolean canExtract();
    long getAmount();
    long getCapacity();
}
