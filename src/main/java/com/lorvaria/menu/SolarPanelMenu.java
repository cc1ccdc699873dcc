/*
 * Backs a solar panel screen with three upgrade slots bound to panelItems indices 2, 3 and 4,
 * followed by the player's inventory and nine synced data entries. Each upgrade slot accepts only
 * items whose registry id matches a fixed list and limits its stack size. Two 64-bit energy values
 * travel as pairs of 32-bit entries and are reassembled here, and other entries are scaled
 * integers turned back into fractions. Shift-click moves stacks between the upgrade slots and the
 * player slots.
 */
package com.lorvaria.menu;

import com.lorvaria.registration.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SolarPanelMenu extends AbstractContainerMenu {

    private final ContainerData data;

    /** Positions of the upgrade slots on the right panel (x - leftPos, y - topPos). */
    public static final int RIGHT_SLOT_X   = 182;
    public static final int RIGHT_SLOT_Y_0 = 19;
    public static final int RIGHT_SLOT_Y_1 = 39;
    public static final int RIGHT_SLOT_Y_2 = 59;

    // Constructor with block entity container
    public SolarPanelMenu(int containerId, Inventory playerInv, Container panelItems, ContainerData data) {
        super(ModMenuTypes.SOLAR_PANEL.get(), containerId);
        this.data = data;

        // Slot 0 (index 2): Redstone Control Module
        addSlot(new Slot(panelItems, 2, RIGHT_SLOT_X, RIGHT_SLOT_Y_0) {
            @Override public int getMaxStackSize() { return 1; }
            // Accepts an item only when its registry id exactly equals the module id; stack limit
            // 1.
            @Override public boolean mayPlace(ItemStack stack) {
                var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return key.equals(ResourceLocation.fromNamespaceAndPath("modern_industrialization", "redstone_control_module"));
            }
        });

        // Slot 1 (index 3): Energy Storage Upgrades
        addSlot(new Slot(panelItems, 3, RIGHT_SLOT_X, RIGHT_SLOT_Y_1) {
            // Energy upgrades can stack up to four in this slot; the other two slots hold one.
            @Override public int getMaxStackSize() { return 4; }
            @Override public boolean mayPlace(ItemStack stack) {
                var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "basic_energy_upgrade"))
                    || key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "advanced_energy_upgrade"))
                    || key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "turbo_energy_upgrade"));
            }
        });

        // Slot 2 (index 4): Solar Filter
        addSlot(new Slot(panelItems, 4, RIGHT_SLOT_X, RIGHT_SLOT_Y_2) {
            @Override public int getMaxStackSize() { return 1; }
            @Override public boolean mayPlace(ItemStack stack) {
                var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "basic_solar_filter"))
                    || key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "advanced_solar_filter"))
                    || key.equals(ResourceLocation.fromNamespaceAndPath("solar_industrialization", "turbo_solar_filter"));
            }
        });

        // Player inventory slots (menu slots 3-38)
        for (int row = 0; row < 3; row++) {
            // Menu slots 3 to 29 are the main inventory rows at y 84, 102 and 120.
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Menu slots 30 to 38 are the hotbar at y 142.
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, 142));
        }

        // Registers nine entries: 0 to 3 hold two split longs, 4 to 8 are scaled or raw values.
        addDataSlots(data);
    }

    // Client-side constructor (placeholder container)
    public SolarPanelMenu(int containerId, Inventory playerInv) {
        this(containerId, playerInv, new SimpleContainer(6), new SimpleContainerData(9));
    }

    public long getStoredEnergy() {
        // The low word is masked so its sign bit is not extended, e.g. entries -1 and 0 give
        // 4294967295.
        return (data.get(0) & 0xFFFFFFFFL) | ((long) data.get(1) << 32);
    }

    public long getMaxStorage() {
        return (data.get(2) & 0xFFFFFFFFL) | ((long) data.get(3) << 32);
    }

    /**
     * Efficiency is stored in hundredths, e.g. 8750 becomes 87.5.
     */
    public float getSolarEfficiency() { return data.get(4) / 100.0f; }
    public long getEffectiveEuPerTick() { return data.get(5); }
    /**
     * Pollution uses ten-thousandths and its rate billionths, e.g. 25000 becomes 2.5.
     */
    public float getPollution() { return data.get(6) / 10000.0f; }
    public float getPollutionRatePerTick() { return data.get(7) / 1_000_000_000f; }
    public int getBiomeType() { return data.get(8); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Items from an upgrade slot go to the player slots, filling from the end; player items
        // try the three upgrade slots, where mayPlace and the slot stack limits apply.
        if (index < 3) {
            if (!moveItemStackTo(stack, 3, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            if (!moveItemStackTo(stack, 0, 3, false)) return ItemStack.EMPTY;
        }
        // An emptied source slot is cleared; otherwise it is marked changed so the partial move
        // syncs.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // Returning EMPTY when nothing moved ends the shift-click; otherwise the copy of the
        // original stack is returned.
        if (ItemStack.matches(stack, copy)) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) { return true; }
}
