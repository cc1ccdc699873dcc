// Stand-in for Modern Industrialization's HatchBlockEntity: by kind, fluid input or output slots, item
// input slots or an energy buffer; a controller links it to its casing.
package aztech.modern_industrialization.machines.multiblocks;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.machines.models.MachineCasing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

public class HatchBlockEntity extends BlockEntity {
    private final HatchType type;
    private final List<ConfigurableFluidStack> fluids = new ArrayList<>();
    private final List<ConfigurableItemStack> items = new ArrayList<>();
    private final EnergyComponent energy;
    private MachineCasing casing;

    public HatchBlockEntity(BlockEntityType<?> beType, BlockPos pos, BlockState state, HatchType type, CableTier tier) {
        super(beType, pos, state);
        this.type = type;
        if (type == HatchType.FLUID_INPUT || type == HatchType.FLUID_OUTPUT) fluids.add(new ConfigurableFluidStack(16_000));
        if (type == HatchType.ITEM_INPUT) for (int i = 0; i < 4; i++) items.add(new ConfigurableItemStack());
        energy = tier == null ? null : new EnergyComponent(tier.eu * 100);
    }

    public EnergyComponent getEnergy() { return energy; }

    public void link(MachineCasing casing) { this.casing = casing; }
    public void unlink() { casing = null; }
    public boolean isMatched() { return casing != null; }
    public MachineCasing getCasing() { return casing; }

    public void appendFluidInputs(List<ConfigurableFluidStack> list) { if (type == HatchType.FLUID_INPUT) list.addAll(fluids); }
    public void appendFluidOutputs(List<ConfigurableFluidStack> list) { if (type == HatchType.FLUID_OUTPUT) list.addAll(fluids); }
    public void appendItemInputs(List<ConfigurableItemStack> list) { list.addAll(items); }
    public void appendEnergyOutputs(List<EnergyComponent> list) { if (type == HatchType.ENERGY_OUTPUT) list.add(energy); }

    /** The item slots as NeoForge's item handler, read only. */
    public IItemHandler itemHandler() {
        return new IItemHandler() {
            @Override public int getSlots() { return items.size(); }
            @Override public ItemStack getStackInSlot(int slot) {
                return items.get(slot).getVariant().toStack((int) items.get(slot).getAmount());
            }
        };
    }
}
