/*
 * Backs the solar farm controller screen: the server constructor exposes live block entity values
 * through a ContainerData, and the client constructor holds a plain SimpleContainerData that the
 * menu sync fills with the same seven entries. Button presses reach clickMenuButton, which changes
 * the selected tier or depth on the block entity within fixed bounds. The next data read then
 * reports the new values. The getters read only from the data, so the screen code works the same
 * on either side.
 */
package com.lorvaria.menu;

import aztech.modern_industrialization.api.energy.CableTier;

import com.lorvaria.multiblock.SolarFarmControllerBlockEntity;
import com.lorvaria.registration.ModMenuTypes;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class SolarFarmControllerMenu extends AbstractContainerMenu {

    // ── Panel tier options ──
    public static final CableTier[] TIERS = {
        CableTier.LV, CableTier.MV, CableTier.HV, CableTier.EV, CableTier.SUPERCONDUCTOR
    };
    /**
     * Parallel to TIERS, so a synced tier index picks both the CableTier and its label.
     */
    public static final String[] TIER_NAMES = { "LV", "MV", "HV", "EV", "SV" };
    // Translation key suffixes per tier
    public static final String[] TIER_KEYS =
        { "lv", "mv", "hv", "ev", "sv" };

    // ── Depth range ──
    public static final int MIN_DEPTH = 1;
    /**
     * The depth buttons clamp the selected depth to the inclusive range 1 to 11.
     */
    public static final int MAX_DEPTH = 11;

    // ── Button ids ──
    public static final int BTN_TIER_PREV = 0;
    public static final int BTN_TIER_NEXT = 1;
    public static final int BTN_DEPTH_PREV = 2;
    public static final int BTN_DEPTH_NEXT = 3;

    // ── ContainerData fields ──
    private static final int IDX_TIER       = 0;
    private static final int IDX_FORMED     = 1;
    private static final int IDX_ACTUAL     = 2;
    private static final int IDX_DEPTH      = 3;
    private static final int IDX_EFFICIENCY = 4;
    private static final int IDX_POLLUTION  = 5;
    private static final int IDX_EU_PER_TICK = 6;
    /**
     * Must match the number of IDX entries, because both constructors size their data with it and
     * the two sides need the same slot count.
     */
    private static final int DATA_SIZE      = 7;

    /**
     * On the server each read is computed from the block entity; on the client it returns the last
     * synced value.
     */
    private final ContainerData data;
    @Nullable
    private final SolarFarmControllerBlockEntity be;

    /**
     * Main inventory indices 9 to 35 form a 3 by 9 grid with 18-pixel spacing, e.g. row 1 col 2 is
     * index 20 at x 44, y 128.
     */
    private void addPlayerInventory(Inventory inv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, col + row * 9 + 9,
                    8 + col * 18, 110 + row * 18));
            }
        }
        // Hotbar indices 0 to 8 sit in one row below the grid.
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, 8 + col * 18, 168));
        }
    }

    // Server constructor
    public SolarFarmControllerMenu(int id, Inventory inv,
                                    SolarFarmControllerBlockEntity be) {
        super(ModMenuTypes.SOLAR_FARM_CONTROLLER.get(), id);
        this.be = be;
        this.data = new ContainerData() {
            @Override
            public int get(int i) {
                return switch (i) {
                    case IDX_TIER       -> be.getSelectedTierIndex();
                    case IDX_FORMED     -> be.isFormed() ? 1 : 0;
                    // Goes through tierIndex, so a missing panel tier reads as 0, the same as LV.
                    case IDX_ACTUAL     -> tierIndex(be.getPanelTier());
                    case IDX_DEPTH      -> be.getSelectedDepth();
                    case IDX_EFFICIENCY -> be.getLastEfficiency();
                    case IDX_POLLUTION  -> be.getLastPollution();
                    case IDX_EU_PER_TICK -> be.getLastEuPerTick();
                    default -> 0;
                };
            }
            // Only the tier and depth entries can be written; writes to any other index are
            // ignored.
            @Override public void set(int i, int v) {
                if (i == IDX_TIER) be.setSelectedTierIndex(v);
                if (i == IDX_DEPTH) be.setSelectedDepth(v);
            }
            @Override public int getCount() { return DATA_SIZE; }
        };
        addDataSlots(data);
        addPlayerInventory(inv);
    }

    // Client constructor
    public SolarFarmControllerMenu(int id, Inventory inv) {
        // No block entity here; every entry reads 0 until the server sends values.
        super(ModMenuTypes.SOLAR_FARM_CONTROLLER.get(), id);
        this.be = null;
        this.data = new SimpleContainerData(DATA_SIZE);
        addDataSlots(data);
        addPlayerInventory(inv);
    }

    @Override
    public boolean clickMenuButton(Player player, int button) {
        // The client instance has no block entity, so it changes nothing and reports the click as
        // unhandled.
        if (be == null) return false;
        return switch (button) {
            case BTN_TIER_PREV -> {
                // Clamped to the TIERS bounds: pressing previous at index 0 stays 0, and next at
                // index 4 stays 4.
                be.setSelectedTierIndex(Math.max(0, be.getSelectedTierIndex() - 1));
                yield true;
            }
            case BTN_TIER_NEXT -> {
                be.setSelectedTierIndex(
                        Math.min(TIERS.length - 1, be.getSelectedTierIndex() + 1));
                yield true;
            }
            case BTN_DEPTH_PREV -> {
                // Same clamping for depth, e.g. next at 11 stays 11.
                be.setSelectedDepth(Math.max(MIN_DEPTH, be.getSelectedDepth() - 1));
                yield true;
            }
            case BTN_DEPTH_NEXT -> {
                be.setSelectedDepth(Math.min(MAX_DEPTH, be.getSelectedDepth() + 1));
                yield true;
            }
            // Unknown button ids change nothing.
            default -> false;
        };
    }

    public int getSelectedTierIndex()  { return data.get(IDX_TIER); }
    public boolean isFormed()          { return data.get(IDX_FORMED) == 1; }
    public int getActualTierIndex()    { return data.get(IDX_ACTUAL); }
    public int getSelectedDepth()      { return data.get(IDX_DEPTH); }
    public int getEfficiency()         { return data.get(IDX_EFFICIENCY); }
    public int getPollution()          { return data.get(IDX_POLLUTION); }
    public int getEuPerTick()          { return data.get(IDX_EU_PER_TICK); }

    /**
     * Shift-click never moves anything out of this menu.
     */
    @Override public ItemStack quickMoveStack(
            Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }

    /**
     * Compares by identity against TIERS, e.g. HV gives 2; a null or unlisted tier gives 0.
     */
    private static int tierIndex(@Nullable CableTier tier) {
        if (tier == null) return 0;
        for (int i = 0; i < TIERS.length; i++) if (TIERS[i] == tier) return i;
        return 0;
    }
}
