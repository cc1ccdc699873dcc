/*
 * Builds the solar farm's multiblock preview shape and registers it with Modern
 * Industrialization's recipe viewer under the controller's id. It walks SolarFarmStructure.SLOTS,
 * turns each slot type into a block member at that slot's offset, then adds three fixed hatch
 * positions and builds the template once at the end.
 */
package com.lorvaria.client.compat;

import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;
import aztech.modern_industrialization.machines.models.MachineCasings;
import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;
import aztech.modern_industrialization.machines.multiblocks.SimpleMember;

import com.lorvaria.multiblock.SolarFarmStructure;

import net.minecraft.resources.ResourceLocation;

public class SolarFarmMIRegistration {
    public static void registerMultiblockShape() {
        // Every member below is placed with add at an offset, and the template is only frozen by
        // build() at the very end.
        ShapeTemplate.Builder builder = new ShapeTemplate.Builder(MachineCasings.CLEAN_STAINLESS_STEEL);

        for (SolarFarmStructure.SlotDef slot : SolarFarmStructure.SLOTS) {
            // Controller slots get no member, because the finished shape is registered under the
            // controller's own id below.
            if (slot.type() == SolarFarmStructure.SlotType.CONTROLLER) continue;

            SimpleMember member = switch (slot.type()) {
                case CORNER -> SimpleMember.forBlockId(SolarFarmStructure.BLASTPROOF);
                case CASING -> SimpleMember.forBlockId(SolarFarmStructure.STEEL_CASING);
                case PANEL -> SimpleMember.forBlockId(
                        ResourceLocation.fromNamespaceAndPath("solar_industrialization", "lv_solar_panel"));
                case ENERGY_HATCH -> SimpleMember.forBlockId(
                        ResourceLocation.fromNamespaceAndPath("modern_industrialization", "lv_energy_output_hatch"));
                // Hatch slots show plain steel casing in the preview, the same block as CASING.
                case HATCH_SLOT -> SimpleMember.forBlockId(SolarFarmStructure.STEEL_CASING);
                // Any other slot type yields null, and the check below then skips it, so it adds
                // nothing to the shape.
                default -> null;
            };

            if (member != null) {
                builder.add(slot.dx(), slot.dy(), slot.dz(), member);
            }
        }

        // Fluid hatches
        builder.add(1, -1, -1, SimpleMember.forBlockId(
                ResourceLocation.fromNamespaceAndPath("modern_industrialization", "steel_fluid_input_hatch")));
        // The three fixed hatches sit side by side at x = 1, 2 and 3 on the row y = -1, z = -1,
        // and they are added after the slot loop.
        builder.add(2, -1, -1, SimpleMember.forBlockId(
                ResourceLocation.fromNamespaceAndPath("modern_industrialization", "steel_fluid_output_hatch")));

        // MI item input hatch at (3,-1,-1)
        builder.add(3, -1, -1, SimpleMember.forBlockId(SolarFarmStructure.MI_ITEM_IN_HATCH));

        // Register shape for the recipe viewer
        ReiMachineRecipes.registerMultiblockShape(
                ResourceLocation.fromNamespaceAndPath("solar_industrialization", "solar_farm_controller"), builder.build());
    }
}
