/*
 * Registers the solar panel blocks for five cable tiers, the solar farm controller and the placed
 * process-water liquid. Panel blocks receive their block entity type through a supplier that calls
 * ModBlockEntities, while ModBlockEntities calls back into these holders. Because both sides
 * resolve through get() only when a supplier runs, the two classes can reference each other
 * without an ordering problem.
 */
package com.lorvaria.registration;

import aztech.modern_industrialization.api.energy.CableTier;

import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.multiblock.SolarFarmControllerBlock;

import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
        DeferredRegister.createBlocks("solar_industrialization");

    /**
     * A fresh Properties object is built for each panel, so one block's settings never leak into
     * another's; hardness is 2.0 and blast resistance 6.0.
     */
    private static BlockBehaviour.Properties panelProps() {
        return BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLUE)
            .strength(2.0f, 6.0f)
            .requiresCorrectToolForDrops()
            .noOcclusion();
    }

    /**
     * The block entity type is passed as a lambda, so ModBlockEntities.LV_SOLAR_PANEL is read only
     * after block entity types exist, not while blocks are being registered.
     */
    public static final DeferredBlock<SolarPanelBlock> LV_SOLAR_PANEL =
        BLOCKS.register("lv_solar_panel", () -> new SolarPanelBlock(CableTier.LV, () -> ModBlockEntities.LV_SOLAR_PANEL.get(), panelProps()));

    public static final DeferredBlock<SolarPanelBlock> MV_SOLAR_PANEL =
        BLOCKS.register("mv_solar_panel", () -> new SolarPanelBlock(CableTier.MV, () -> ModBlockEntities.MV_SOLAR_PANEL.get(), panelProps()));

    public static final DeferredBlock<SolarPanelBlock> HV_SOLAR_PANEL =
        BLOCKS.register("hv_solar_panel", () -> new SolarPanelBlock(CableTier.HV, () -> ModBlockEntities.HV_SOLAR_PANEL.get(), panelProps()));

    public static final DeferredBlock<SolarPanelBlock> EV_SOLAR_PANEL =
        BLOCKS.register("ev_solar_panel", () -> new SolarPanelBlock(CableTier.EV, () -> ModBlockEntities.EV_SOLAR_PANEL.get(), panelProps()));

    public static final DeferredBlock<SolarPanelBlock> SV_SOLAR_PANEL =
        BLOCKS.register("sv_solar_panel", () -> new SolarPanelBlock(CableTier.SUPERCONDUCTOR, () -> ModBlockEntities.SV_SOLAR_PANEL.get(), panelProps()));

    /**
     * Lists the tiers from LV up to SV, matching the order in which the holders above are
     * declared.
     */
    public static final List<DeferredBlock<SolarPanelBlock>> ALL_PANELS = List.of(
        LV_SOLAR_PANEL, MV_SOLAR_PANEL, HV_SOLAR_PANEL, EV_SOLAR_PANEL, SV_SOLAR_PANEL
    );

    /**
     * Slightly tougher than the panels: hardness 3.0 and blast resistance 8.0. Its only use here
     * is for the controller.
     */
    private static BlockBehaviour.Properties hatchProps() {
        return BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(3.0f, 8.0f)
            .requiresCorrectToolForDrops()
            .noOcclusion();
    }

    public static final DeferredBlock<SolarFarmControllerBlock> SOLAR_FARM_CONTROLLER =
        BLOCKS.register("solar_farm_controller", () -> new SolarFarmControllerBlock(hatchProps()));

    /**
     * What process water stands as in the world once a bucket empties it; it behaves like water.
     */
    public static final DeferredBlock<LiquidBlock> PROCESS_WATER =
        BLOCKS.register("process_water", () -> new LiquidBlock(ModFluids.PROCESS_WATER.get(), BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)));

}
