/*
 * Registers one block entity type per solar panel tier and one for the solar farm controller in
 * the "solar_industrialization" block entity register. Each type is tied to its block by calling
 * get() on the matching ModBlocks holder inside the supplier, so the blocks must already be
 * registered when these suppliers run. The five panel registrations share one pattern: build the
 * type, store it in a static field, then return it, and the factory reads that field later.
 */
package com.lorvaria.registration;

import aztech.modern_industrialization.api.energy.CableTier;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.multiblock.SolarFarmControllerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "solar_industrialization");

    // Built types are kept so each factory can hand its own type to the block entity it creates.
    private static BlockEntityType<SolarPanelBlockEntity> lvType;
    /**
     * Written only inside the register suppliers, so each stays null until its type has been
     * built.
     */
    private static BlockEntityType<SolarPanelBlockEntity> mvType;
    private static BlockEntityType<SolarPanelBlockEntity> hvType;
    private static BlockEntityType<SolarPanelBlockEntity> evType;
    private static BlockEntityType<SolarPanelBlockEntity> svType;

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> LV_SOLAR_PANEL =
        BLOCK_ENTITIES.register("lv_solar_panel", () -> {
            // The factory lambda reads lvType each time it creates a block entity, not when the
            // builder is made, so the assignment on this line is complete before any panel entity
            // can be created.
            lvType = BlockEntityType.Builder.of(
                (pos, state) -> new SolarPanelBlockEntity(CableTier.LV, lvType, pos, state),
                ModBlocks.LV_SOLAR_PANEL.get()).build(null);
            return lvType;
        });

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> MV_SOLAR_PANEL =
        BLOCK_ENTITIES.register("mv_solar_panel", () -> {
            mvType = BlockEntityType.Builder.of(
                (pos, state) -> new SolarPanelBlockEntity(CableTier.MV, mvType, pos, state),
                ModBlocks.MV_SOLAR_PANEL.get()).build(null);
            return mvType;
        });

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> HV_SOLAR_PANEL =
        BLOCK_ENTITIES.register("hv_solar_panel", () -> {
            hvType = BlockEntityType.Builder.of(
                (pos, state) -> new SolarPanelBlockEntity(CableTier.HV, hvType, pos, state),
                ModBlocks.HV_SOLAR_PANEL.get()).build(null);
            return hvType;
        });

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> EV_SOLAR_PANEL =
        BLOCK_ENTITIES.register("ev_solar_panel", () -> {
            evType = BlockEntityType.Builder.of(
                (pos, state) -> new SolarPanelBlockEntity(CableTier.EV, evType, pos, state),
                ModBlocks.EV_SOLAR_PANEL.get()).build(null);
            return evType;
        });

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> SV_SOLAR_PANEL =
        BLOCK_ENTITIES.register("sv_solar_panel", () -> {
            // The SV holder and block map to CableTier.SUPERCONDUCTOR, so the block entity gets
            // that tier and not a tier named after the prefix.
            svType = BlockEntityType.Builder.of(
                (pos, state) -> new SolarPanelBlockEntity(CableTier.SUPERCONDUCTOR, svType, pos, state),
                ModBlocks.SV_SOLAR_PANEL.get()).build(null);
            return svType;
        });

    /**
     * The controller factory is a plain constructor reference, so unlike the panels it needs no
     * stored type field.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarFarmControllerBlockEntity>> SOLAR_FARM_CONTROLLER =
        BLOCK_ENTITIES.register("solar_farm_controller", () ->
            BlockEntityType.Builder.of(
                SolarFarmControllerBlockEntity::new,
                ModBlocks.SOLAR_FARM_CONTROLLER.get()).build(null));

}
