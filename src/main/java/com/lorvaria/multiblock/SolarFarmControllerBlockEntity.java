/*
 * Runs the controller of a solar farm multiblock on the server. Each tick, serverTick either
 * retries forming (unformed) or re-checks the structure through SolarFarmStructure.validate, which
 * refreshes the stored hatch and panel positions. While formed, every 20 ticks it spends hatch
 * water and cleaner durability to cut panel pollution and slowly outputs process water. Every tick
 * it sums the panel output, pushes it into the energy hatch and caches GUI statistics. The tier
 * and depth choices made in the menu feed validation; state persists through NBT, and only tier,
 * depth and formed are synced to clients.
 */
package com.lorvaria.multiblock;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.machines.models.MachineCasing;
import aztech.modern_industrialization.machines.models.MachineCasings;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;
import aztech.modern_industrialization.util.Simulation;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.menu.SolarFarmControllerMenu;
import com.lorvaria.registration.ModBlockEntities;
import com.lorvaria.registration.ModFluids;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the Solar Farm Controller.
 * Holds state: assembled flag, panel tier, depth, hatch positions.
 * Ticks server-side to validate the multiblock, clean the panels and push energy.
 * Implements MenuProvider to open the controller GUI.
 */
public class SolarFarmControllerBlockEntity extends BlockEntity implements MenuProvider {

	/**
	 * Set only when tryForm validates and cleared only by disassemble; serverTick branches on it.
	 */
	private boolean formed = false;
	/**
	 * Null while unformed; saved by tier name and restored in loadAdditional by matching that name
	 * against five known tiers.
	 */
	private CableTier panelTier = null;

	// ── Dual-config (tier + depth) ───────────────────────────────────────────
	// Tier index into SolarFarmControllerMenu.TIERS
	private int selectedTierIndex = 0;
	// Depth: how far back the panel array extends (number of columns)
	private int selectedDepth = 1;

	// Hatch positions (determined during validation)
	private BlockPos energyHatchPos = null;
	/**
	 * Hatch positions stay null while unformed, and forEachHatch and the tick logic skip null
	 * entries.
	 */
	private BlockPos fluidInPos = null;
	private BlockPos fluidOutPos = null;
	private BlockPos itemInPos = null;
	/**
	 * An empty list while unformed, so the panel loops in serverTick run zero times.
	 */
	private List<BlockPos> panelPositions = List.of();

	// ── Auto-cleaning constants ──────────────────────────────────────────────
	// 10 mB water per cleaning tick (every 20 ticks)
	private static final int WATER_PER_CLEAN_TICK = 10;
	// 100 mB water per 1 mB dirty water
	private static final int WATER_PER_DIRTY_MB = 100;
	// Pollution removed per cleaning tick
	private static final float ITEM_CLEAN_RATE = 0.004f;
	// Accumulated water for dirty_water conversion
	private int dirtyWaterAccumulator = 0;
	// Counter: only clean every 20 server ticks
	private int cleanTickTimer = 0;

	// ── Panel cleaner / Robot Arm item IDs ─────────────────────────────────────
	private static final ResourceLocation ROBOT_ARM_ID =
			ResourceLocation.fromNamespaceAndPath("modern_industrialization", "robot_arm");
	/**
	 * Both ids are looked up in the item registry on every check; if either is absent,
	 * hasCleaningItems returns false and cleaning never runs.
	 */
	private static final ResourceLocation PANEL_CLEANER_ID =
			ResourceLocation.fromNamespaceAndPath("solar_industrialization", "panel_cleaner");

	// Re-validate every 40 ticks (2 seconds)
	private int validateTimer = 0;

	// Cache of last computed values (for GUI)
	private int lastEfficiency = 0;
	/**
	 * The pollution and efficiency caches hold the panel average times 100, rounded; an average
	 * efficiency of 0.85 is stored as 85.
	 */
	private int lastPollution = 0;
	private int lastEuPerTick = 0;

	public SolarFarmControllerBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.SOLAR_FARM_CONTROLLER.get(), pos, state);
	}

	// ── Accessors ──────────────────────────────────────────────────────────────

	public boolean isFormed() { return formed; }

	public CableTier getPanelTier() { return panelTier; }

	public int getSelectedTierIndex() { return selectedTierIndex; }

	/**
	 * Out-of-range indices are ignored. Setting validateTimer to 40 makes the next tick's
	 * increment reach 41, so validation runs on the very next server tick whether or not the farm
	 * is formed.
	 */
	public void setSelectedTierIndex(int idx) {
		if (idx >= 0 && idx < SolarFarmControllerMenu.TIERS.length) {
			this.selectedTierIndex = idx;
			this.validateTimer = 40; // re-validate on next tick
			setChanged();
			syncToClient();
		}
	}

	/**
	 * Indexes TIERS directly with the stored index.
	 */
	public CableTier getSelectedTier() {
		return SolarFarmControllerMenu.TIERS[selectedTierIndex];
	}

	public int getSelectedDepth() { return selectedDepth; }

	public int getLastEfficiency() { return lastEfficiency; }

	public int getLastPollution() { return lastPollution; }

	public int getLastEuPerTick() { return lastEuPerTick; }

	/**
	 * Both bounds are inclusive. Like the tier setter, it forces validation on the next tick and
	 * pushes the new value to clients.
	 */
	public void setSelectedDepth(int d) {
		if (d >= SolarFarmControllerMenu.MIN_DEPTH && d <= SolarFarmControllerMenu.MAX_DEPTH) {
			this.selectedDepth = d;
			this.validateTimer = 40;
			setChanged();
			syncToClient();
		}
	}

	// ── Validation ─────────────────────────────────────────────────────────────

	public void tryForm() {
		// Validation touches world state, so clients never attempt it.
		if (level == null || level.isClientSide()) return;

		Direction facing = level.getBlockState(worldPosition).getValue(SolarFarmControllerBlock.FACING);
		CableTier selectedTier = getSelectedTier();
		var result = SolarFarmStructure.validate(level, worldPosition, facing, selectedDepth, selectedTier);

		// On failure nothing is changed; formed stays false and the previous fields are kept.
		if (result.valid()) {
			this.formed = true;
			this.panelTier = result.panelTier();
			this.energyHatchPos = result.energyHatchPos();
			this.fluidInPos = result.fluidInPos();
			this.fluidOutPos = result.fluidOutPos();
			this.itemInPos = result.itemInPos();
			this.panelPositions = result.panelPositions();
			// Hatches are linked before the FORMED block state is set.
			linkHatches(level);
			// UPDATE_ALL notifies neighbours and sends the FORMED state change to clients.
			level.setBlock(worldPosition,
					level.getBlockState(worldPosition).setValue(SolarFarmControllerBlock.FORMED, true),
					Block.UPDATE_ALL);
			setChanged();
		}
	}

	/**
	 * Unlinking must happen before the positions are nulled, because forEachHatch reads those same
	 * fields to find the hatches.
	 */
	public void disassemble() {
		if (level == null) return;
		if (!formed) return;
		this.formed = false;
		unlinkHatches(level);
		this.panelTier = null;
		this.energyHatchPos = null;
		this.fluidInPos = null;
		this.fluidOutPos = null;
		this.itemInPos = null;
		this.panelPositions = List.of();
		// On the client only the fields are cleared; the block state change is left to the server.
		if (!level.isClientSide()) {
			var state = level.getBlockState(worldPosition);
			if (state.hasProperty(SolarFarmControllerBlock.FORMED)) {
				level.setBlock(worldPosition,
						state.setValue(SolarFarmControllerBlock.FORMED, false),
						Block.UPDATE_ALL);
			}
		}
		setChanged();
	}

	private void linkHatches(Level level) {
		// Every linked hatch gets the clean stainless steel casing.
		MachineCasing casing = MachineCasings.CLEAN_STAINLESS_STEEL;
		forEachHatch(level, hatch -> hatch.link(casing));
	}

	private void unlinkHatches(Level level) {
		forEachHatch(level, HatchBlockEntity::unlink);
	}

	private void forEachHatch(Level level, Consumer<HatchBlockEntity> action) {
		// Positions that are null or no longer hold a hatch block entity are skipped silently.
		for (BlockPos p : new BlockPos[]{ energyHatchPos, fluidInPos, fluidOutPos, itemInPos }) {
			if (p == null) continue;
			var be = level.getBlockEntity(p);
			if (be instanceof HatchBlockEntity hatch)
				action.accept(hatch);
		}
	}

	// ── Server tick ────────────────────────────────────────────────────────────

	public static void serverTick(Level level, BlockPos pos, BlockState state, SolarFarmControllerBlockEntity be) {
		// Unformed: only counts toward the next formation attempt every 40 ticks and does nothing
		// else.
		if (!be.formed) {
			be.validateTimer++;
			if (be.validateTimer >= 40) {
				be.validateTimer = 0;
				be.tryForm();
			}
			return;
		}

		// Re-validate periodically
		be.validateTimer++;
		// Formed: every 40 ticks the structure is re-validated. A failure disassembles and ends
		// the tick. On success, positions and tier are overwritten and the hatches re-linked, so
		// moved or replaced hatches are picked up.
		if (be.validateTimer >= 40) {
			be.validateTimer = 0;
			Direction facing = state.getValue(SolarFarmControllerBlock.FACING);
			var recheck = SolarFarmStructure.validate(level, pos, facing, be.selectedDepth, be.getSelectedTier());
			if (!recheck.valid()) {
				be.disassemble();
				return;
			}
			// Update positions from the fresh validation
			be.energyHatchPos = recheck.energyHatchPos();
			be.fluidInPos = recheck.fluidInPos();
			be.fluidOutPos = recheck.fluidOutPos();
			be.itemInPos = recheck.itemInPos();
			be.panelPositions = recheck.panelPositions();
			be.panelTier = recheck.panelTier();
			be.linkHatches(level);
		}

		// ── Auto-cleaning (every 20 ticks) ──
		be.cleanTickTimer++;
		// The timer resets on the tick it reaches 20, so cleaning is attempted once per 20 server
		// ticks.
		boolean cleanTick = be.cleanTickTimer >= 20;
		if (cleanTick) {
			be.cleanTickTimer = 0;
		}

		// A cleaning tick also needs an item input hatch holding at least 2 robot arms and 2 panel
		// cleaners, plus a fluid input hatch.
		if (cleanTick && be.itemInPos != null && hasCleaningItems(level, be.itemInPos) && be.fluidInPos != null) {
			// Take water from the fluid input hatch
			var fluidInBe = level.getBlockEntity(be.fluidInPos);
			if (fluidInBe instanceof HatchBlockEntity fluidHatch) {
				var fluidInputs = new ArrayList<ConfigurableFluidStack>();
				fluidHatch.appendFluidInputs(fluidInputs);
				ConfigurableFluidStack waterSlot = null;
				// Picks the first input slot that holds water with at least 10 mB.
				for (var slot : fluidInputs) {
					if (!slot.getVariant().isBlank()
							&& slot.getVariant().getFluid() == Fluids.WATER
							&& slot.getAmount() >= WATER_PER_CLEAN_TICK) {
						waterSlot = slot;
						break;
					}
				}

				if (waterSlot != null) {
					// Check if FluidOut has space BEFORE draining water
					boolean canOutput = true;
					// Output space is checked only when this tick would reach the 100 mB
					// threshold. For example, an accumulator at 90 plus 10 makes 100, so a blank
					// or process water output slot with room is required. If fluidOutPos is null,
					// canOutput stays true.
					if (be.dirtyWaterAccumulator + WATER_PER_CLEAN_TICK >= WATER_PER_DIRTY_MB && be.fluidOutPos != null) {
						var fluidOutBe = level.getBlockEntity(be.fluidOutPos);
						if (fluidOutBe instanceof HatchBlockEntity outHatch) {
							var fluidOutputs = new ArrayList<ConfigurableFluidStack>();
							outHatch.appendFluidOutputs(fluidOutputs);
							boolean hasSpace = fluidOutputs.stream()
									.anyMatch(s -> (s.getVariant().isBlank()
											|| s.getVariant().getFluid() == ModFluids.PROCESS_WATER.get())
											&& s.getRemainingSpace() >= 1);
							if (!hasSpace) canOutput = false;
						} else {
							canOutput = false;
						}
					}

					if (canOutput) {
						// Drains exactly 10 mB, then damages up to two cleaners, then lowers the
						// pollution of each panel that has some by ITEM_CLEAN_RATE.
						waterSlot.setAmount(waterSlot.getAmount() - WATER_PER_CLEAN_TICK);
						fluidHatch.setChanged();
						damageCleaningItems(level, be.itemInPos);

						// Remove pollution from every panel of the farm
						for (var panelPos : be.panelPositions) {
							var panelBe = level.getBlockEntity(panelPos);
							if (panelBe instanceof SolarPanelBlockEntity panel) {
								if (panel.getPollution() > 0f) {
									panel.cleanWithBrush(ITEM_CLEAN_RATE);
								}
							}
						}

						// Accumulate dirty water and periodically flush to fluid_out
						be.dirtyWaterAccumulator += WATER_PER_CLEAN_TICK;
						// Each 100 mB of water used yields 1 mB of process water. At 10 mB per
						// cleaning tick, that is one flush every 10 cleaning ticks, or 200 server
						// ticks. The accumulator is reduced before an output slot is searched for.
						if (be.dirtyWaterAccumulator >= WATER_PER_DIRTY_MB && be.fluidOutPos != null) {
							be.dirtyWaterAccumulator -= WATER_PER_DIRTY_MB;
							var fluidOutBe = level.getBlockEntity(be.fluidOutPos);
							if (fluidOutBe instanceof HatchBlockEntity outHatch) {
								var fluidOutputs = new ArrayList<ConfigurableFluidStack>();
								outHatch.appendFluidOutputs(fluidOutputs);
								for (var outSlot : fluidOutputs) {
									// Skips slots already holding a different fluid; a blank slot
									// is keyed to process water before being filled.
									if (!outSlot.getVariant().isBlank() && outSlot.getVariant().getFluid()
											!= ModFluids.PROCESS_WATER.get())
										continue;
									if (outSlot.getRemainingSpace() >= 1) {
										if (outSlot.getVariant().isBlank()) {
											outSlot.setKey(FluidVariant.of(ModFluids.PROCESS_WATER.get()));
										}
										outSlot.setAmount(outSlot.getAmount() + 1);
										outHatch.setChanged();
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		// Aggregate output from all panels
		long totalGenerated = 0;
		// Aggregation runs every formed tick, independent of cleaning.
		float totalEff = 0, totalPollution = 0;
		int panelCount = be.panelPositions.size();

		for (BlockPos panelPos : be.panelPositions) {
			var panelBe = level.getBlockEntity(panelPos);
			if (panelBe instanceof SolarPanelBlockEntity panel) {
				float eff = SolarPanelBlockEntity.computeEfficiency(level, panelPos);
				float pol = panel.getPollution();
				// Output is base EU times efficiency times the clean fraction. For example, 32 ×
				// 0.5 × (1 − 0.25) = 12 EU. Values of zero or less add nothing, but efficiency and
				// pollution are still averaged.
				long eu = Math.round(panel.getEffectiveEuPerTick() * eff * (1f - pol));
				if (eu > 0) totalGenerated += eu;
				totalEff += eff;
				totalPollution += pol;
			}
		}

		// Clamped so the int cache cannot overflow.
		be.lastEuPerTick = (int) Math.min(totalGenerated, Integer.MAX_VALUE);
		// Averages divide by every stored position, including any that no longer hold a panel,
		// which pulls the average down.
		be.lastEfficiency = panelCount > 0 ? Math.round(totalEff / panelCount * 100) : 0;
		be.lastPollution = panelCount > 0 ? Math.round(totalPollution / panelCount * 100) : 0;

		// Push to energy hatch
		if (be.energyHatchPos != null && totalGenerated > 0) {
			var hatchBe = level.getBlockEntity(be.energyHatchPos);
			if (hatchBe instanceof HatchBlockEntity hatch) {
				var outputs = new ArrayList<EnergyComponent>();
				hatch.appendEnergyOutputs(outputs);
				// insertEu returns the amount accepted, so the remainder moves on to the next
				// output. Whatever no output accepts this tick is not kept.
				long remaining = totalGenerated;
				for (var comp : outputs) {
					remaining -= comp.insertEu(remaining, Simulation.ACT);
					if (remaining <= 0) break;
				}
			}
		}
	}

	/** Damage up to 2 panel cleaners in the item input hatch. */
	private static void damageCleaningItems(Level level, BlockPos itemHatchPos) {
		// Works on the hatch's item input stacks directly rather than through the item handler
		// capability.
		var be = level.getBlockEntity(itemHatchPos);
		if (!(be instanceof HatchBlockEntity hatch)) return;

		var itemInputs = new ArrayList<ConfigurableItemStack>();
		hatch.appendItemInputs(itemInputs);

		Optional<Item> cleaner = BuiltInRegistries.ITEM.getOptional(PANEL_CLEANER_ID);
		if (cleaner.isEmpty()) return;
		Item cleanerItem = cleaner.get();

		int damaged = 0;
		// Stops after two matching slots. Each slot takes one point of damage regardless of its
		// stack count, since the damage is applied to a one-item copy whose variant replaces the
		// slot key.
		for (var slot : itemInputs) {
			if (damaged >= 2) break;
			if (slot.getVariant().isBlank()) continue;
			if (slot.getVariant().getItem() == cleanerItem) {
				ItemStack stack = slot.getVariant().toStack(1);
				int dmg = stack.getDamageValue() + 1;
				// For example, with a max damage of 100, a cleaner at damage 99 would reach 100,
				// so the slot is emptied instead.
				if (dmg >= stack.getMaxDamage()) {
					// Tool is broken — consume it completely
					slot.empty();
				} else {
					stack.setDamageValue(dmg);
					slot.setKey(ItemVariant.of(stack));
				}
				hatch.setChanged();
				damaged++;
			}
		}
	}

	/** Check if the item input hatch has at least 2 robot arms and at least 2 panel cleaners. */
	private static boolean hasCleaningItems(Level level, BlockPos itemHatchPos) {
		// Counts go through the item handler capability and are summed across all slots, so two
		// single cleaners in separate slots satisfy the check.
		IItemHandler inv = getItemHandler(level, itemHatchPos);
		if (inv == null) return false;

		Optional<Item> robotArmOpt = BuiltInRegistries.ITEM.getOptional(ROBOT_ARM_ID);
		Optional<Item> cleanerOpt = BuiltInRegistries.ITEM.getOptional(PANEL_CLEANER_ID);

		if (robotArmOpt.isEmpty() || cleanerOpt.isEmpty()) return false;

		Item robotArm = robotArmOpt.get();
		Item cleaner = cleanerOpt.get();

		int arms = 0;
		int cleaners = 0;
		for (int i = 0; i < inv.getSlots(); i++) {
			ItemStack stack = inv.getStackInSlot(i);
			if (stack.is(robotArm)) arms += stack.getCount();
			if (stack.is(cleaner)) cleaners += stack.getCount();
		}

		return arms >= 2 && cleaners >= 2;
	}

	/** Find a fluid handler at the given position, trying default and all directions. */
	@Nullable
	private static IFluidHandler getFluidHandler(Level level, BlockPos pos) {
		// Tries the sideless query first, then each of the six directions, and returns the first
		// handler found.
		IFluidHandler h = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
		if (h != null) return h;
		for (Direction dir : Direction.values()) {
			h = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, dir);
			if (h != null) return h;
		}
		return null;
	}

	/** Find an item handler at the given position, trying default and all directions. */
	@Nullable
	private static IItemHandler getItemHandler(Level level, BlockPos pos) {
		// Same lookup order as getFluidHandler, but for item handlers.
		IItemHandler h = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
		if (h != null) return h;
		for (Direction dir : Direction.values()) {
			h = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, dir);
			if (h != null) return h;
		}
		return null;
	}

	// ── MenuProvider ──────────────────────────────────────────────────────────

	@Override
	public Component getDisplayName() {
		// The menu title uses the block's translation key.
		return Component.translatable("block.solar_industrialization.solar_farm_controller");
	}

	@Nullable
	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
		// The menu receives this block entity, so the GUI reads and sets tier and depth through
		// it.
		return new SolarFarmControllerMenu(id, inv, this);
	}

	// ── NBT ────────────────────────────────────────────────────────────────────

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
		// Positions are stored as packed longs and omitted when null; the panel list is always
		// written, possibly empty.
		super.saveAdditional(tag, reg);
		tag.putBoolean("Formed", formed);
		tag.putInt("SelectedTier", selectedTierIndex);
		tag.putInt("SelectedDepth", selectedDepth);
		if (energyHatchPos != null) tag.putLong("EnergyHatch", energyHatchPos.asLong());
		if (fluidInPos != null) tag.putLong("FluidIn", fluidInPos.asLong());
		if (fluidOutPos != null) tag.putLong("FluidOut", fluidOutPos.asLong());
		if (itemInPos != null) tag.putLong("ItemIn", itemInPos.asLong());
		tag.putInt("DirtyWaterAcc", dirtyWaterAccumulator);
		if (panelTier != null) tag.putString("PanelTier", panelTier.name);
		tag.putLongArray("Panels", panelPositions.stream().mapToLong(BlockPos::asLong).toArray());
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
		super.loadAdditional(tag, reg);
		formed = tag.getBoolean("Formed");
		selectedTierIndex = tag.getInt("SelectedTier");
		// An old save without a depth defaults to 5.
		selectedDepth = tag.contains("SelectedDepth") ? tag.getInt("SelectedDepth") : 5;
		energyHatchPos = tag.contains("EnergyHatch") ? BlockPos.of(tag.getLong("EnergyHatch")) : null;
		fluidInPos = tag.contains("FluidIn") ? BlockPos.of(tag.getLong("FluidIn")) : null;
		fluidOutPos = tag.contains("FluidOut") ? BlockPos.of(tag.getLong("FluidOut")) : null;
		itemInPos = tag.contains("ItemIn") ? BlockPos.of(tag.getLong("ItemIn")) : null;
		dirtyWaterAccumulator = tag.contains("DirtyWaterAcc") ? tag.getInt("DirtyWaterAcc") : 0;
		// A stored name that matches none of the five tiers leaves panelTier as it was.
		if (tag.contains("PanelTier")) {
			String name = tag.getString("PanelTier");
			for (var t : new CableTier[]{
				CableTier.LV, CableTier.MV, CableTier.HV, CableTier.EV, CableTier.SUPERCONDUCTOR
			}) {
				if (t.name.equals(name)) { panelTier = t; break; }
			}
		}
		// A missing key yields an empty array and so an empty panel list.
		long[] arr = tag.getLongArray("Panels");
		panelPositions = Arrays.stream(arr).mapToObj(BlockPos::of).collect(Collectors.toList());
	}

	// ── Client sync (tier, depth and formed state for the GUI) ──

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider reg) {
		// Only the GUI fields are sent; hatch positions, panels and cached statistics stay
		// server-side.
		CompoundTag tag = new CompoundTag();
		tag.putInt("SelectedTier", selectedTierIndex);
		tag.putInt("SelectedDepth", selectedDepth);
		tag.putBoolean("Formed", formed);
		return tag;
	}

	@Override
	@Nullable
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		// The packet is built from getUpdateTag.
		return ClientboundBlockEntityDataPacket.create(this);
	}

	private void syncToClient() {
		if (level != null && !level.isClientSide()) {
			// Passing the same state as both old and new only triggers the block entity update
			// packet to clients, with no block change.
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
		}
	}
}
