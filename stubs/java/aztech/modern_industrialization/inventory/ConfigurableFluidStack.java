// Stand-in for Modern Industrialization's ConfigurableFluidStack: one fluid slot of a machine, in mB.
package aztech.modern_industrialization.inventory;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;

public class ConfigurableFluidStack {
    private final long capacity;
    private FluidVariant key = FluidVariant.blank();
    private long amount;

    public ConfigurableFluidStack(long capacity) { this.capacity = capacity; }

    public FluidVariant getVariant() { return key; }
    public void setKey(FluidVariant key) { this.key = key; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public long getCapacity() { return capacity; }
    public long getRemainingSpace() { return capacity - amount; }
}
