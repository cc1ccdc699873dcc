// Stand-in for Modern Industrialization as a loaded mod: registers, under MI's ids, the casings, hatches
// and items this mod names, MI's wrench, and the capabilities of its hatches.
package aztech.modern_industrialization;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.blocks.WrenchableBlockEntity;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;
import aztech.modern_industrialization.util.Simulation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("modern_industrialization")
public class MI {
    public static final String ID = "modern_industrialization";
    public static final TagKey<Item> WRENCHES = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/wrench"));

    private final DeferredRegister.Blocks blocks = DeferredRegister.createBlocks(ID);
    private final DeferredRegister.Items items = DeferredRegister.createItems(ID);
    private final DeferredRegister<BlockEntityType<?>> blockEntities = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    private final DeferredItem<Item> wrench;
    private final DeferredHolder<BlockEntityType<?>, BlockEntityType<HatchBlockEntity>> energyInput;
    private final DeferredHolder<BlockEntityType<?>, BlockEntityType<HatchBlockEntity>> itemInput;

    public MI(IEventBus modBus, ModContainer container) {
        for (String casing : List.of("blastproof_casing", "clean_stainless_steel_machine_casing")) {
            var block = blocks.register(casing, () -> new Block(BlockBehaviour.Properties.of()));
            items.register(casing, () -> new BlockItem(block.get(), new Item.Properties()));
        }
        for (CableTier tier : List.of(CableTier.LV, CableTier.MV, CableTier.HV, CableTier.EV, CableTier.SUPERCONDUCTOR))
            hatch(tier.name + "_energy_output_hatch", HatchType.ENERGY_OUTPUT, tier);
        energyInput = hatch("lv_energy_input_hatch", HatchType.ENERGY_INPUT, CableTier.LV);
        hatch("steel_fluid_input_hatch", HatchType.FLUID_INPUT, null);
        hatch("steel_fluid_output_hatch", HatchType.FLUID_OUTPUT, null);
        itemInput = hatch("advanced_item_input_hatch", HatchType.ITEM_INPUT, null);
        items.registerSimpleItem("robot_arm");
        items.registerSimpleItem("redstone_control_module");
        wrench = items.register("wrench", () -> new Item(new Item.Properties().stacksTo(1)) {
            @Override
            public InteractionResult useOn(UseOnContext ctx) {
                if (!(ctx.getLevel().getBlockEntity(ctx.getClickedPos()) instanceof WrenchableBlockEntity wrenchable)) return InteractionResult.PASS;
                BlockHitResult hit = new BlockHitResult(ctx.getClickLocation(), ctx.getClickedFace(), ctx.getClickedPos(), false);
                return wrenchable.useWrench(ctx.getPlayer(), ctx.getHand(), hit)
                        ? InteractionResult.sidedSuccess(ctx.getLevel().isClientSide()) : InteractionResult.PASS;
            }
        });
        blocks.register(modBus);
        items.register(modBus);
        blockEntities.register(modBus);
        // MI's data pack puts the wrench in the common wrench tag.
        modBus.addListener(EventPriority.LOWEST, RegisterEvent.class, e -> {
            if (e.getRegistryKey().equals(Registries.ITEM)) BuiltInRegistries.ITEM.wrapAsHolder(wrench.get()).bindTags(List.of(WRENCHES));
        });
        modBus.addListener(RegisterCapabilitiesEvent.class, this::registerCapabilities);
    }

    private DeferredHolder<BlockEntityType<?>, BlockEntityType<HatchBlockEntity>> hatch(String id, HatchType kind, CableTier tier) {
        List<Supplier<BlockEntityType<HatchBlockEntity>>> type = new ArrayList<>();
        var block = blocks.register(id, () -> new MachineBlock(() -> type.get(0).get()));
        var holder = blockEntities.register(id, () -> BlockEntityType.Builder.<HatchBlockEntity>of(
                (pos, state) -> new HatchBlockEntity(type.get(0).get(), pos, state, kind, tier), block.get()).build(null));
        type.add(holder);
        items.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        return holder;
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, itemInput.get(), (hatch, side) -> hatch.itemHandler());
        event.registerBlockEntity(EnergyApi.SIDED, energyInput.get(), (hatch, side) -> receiver(hatch.getEnergy()));
    }

    /** An energy input hatch takes EU from its neighbours. */
    private static MIEnergyStorage receiver(EnergyComponent energy) {
        return new MIEnergyStorage() {
            // This receiver connects to cables of every tier, whereas Modern Industrialization's
            // own energy input hatch accepts only cables of its own tier.
            @Override public boolean canConnect(CableTier tier) { return true; }
            @Override public long receive(long max, boolean simulate) { return energy.insertEu(max, simulate ? Simulation.SIMULATE : Simulation.ACT); }
            @Override public boolean canReceive() { return true; }
            @Override public long extract(long max, boolean simulate) { return 0; }
            @Override public boolean canExtract() { return false; }
            @Override public long getAmount() { return energy.getEu(); }
            @Override public long getCapacity() { return energy.getCapacity(); }
        };
    }

    /** MI's machine block: a block whose block entity comes from its type. */
    private static class MachineBlock extends Block implements EntityBlock {
        private final Supplier<BlockEntityType<HatchBlockEntity>> type;

        MachineBlock(Supplier<BlockEntityType<HatchBlockEntity>> type) {
            super(BlockBehaviour.Properties.of());
            this.type = type;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.get().create(pos, state); }
    }
}
