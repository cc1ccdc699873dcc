/*
 * Drives a whole solar farm in a TestWorld. build lays out the depth-3 LV layout from
 * SolarFarmStructure.buildSlots, place sets the controller down from a south-facing player,
 * depthThree steps the menu depth from 1 to 3, and farm ticks until the structure has formed. The
 * tests then cover forming and unlinking, energy reaching the energy hatch, cleaning with water,
 * robot arms and panel cleaners, structure validation, loading tags, the controller screen, and
 * the hatch and wrench build overlays. stock, water and output write to and read from the hatch
 * slots directly. Each test builds its own world, so no state carries over between tests.
 */
package com.lorvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.client.MIRenderTypes;
import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.machines.models.MachineCasings;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import com.lorvaria.blockentity.SolarPanelBlockEntity;
import com.lorvaria.menu.SolarFarmControllerMenu;
import com.lorvaria.multiblock.SolarFarmControllerBlock;
import com.lorvaria.multiblock.SolarFarmControllerBlockEntity;
import com.lorvaria.multiblock.SolarFarmStructure;
import com.lorvaria.registration.ModBlocks;
import com.lorvaria.registration.ModFluids;
import com.lorvaria.registration.ModItems;
import com.lorvaria.screen.SolarFarmControllerScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class FarmTest {
    /**
     * Every layout offset is mapped from this position through toWorld with NORTH.
     */
    private static final BlockPos CTRL = new BlockPos(0, 64, 0);
    private static final String CASING = "clean_stainless_steel_machine_casing";
    /**
     * Handed out in HATCH_SLOT order, so the first three slots get fluid input, fluid output and
     * item input, and any later slot gets casing.
     */
    private static final String[] HATCHES = {"steel_fluid_input_hatch", "steel_fluid_output_hatch", "advanced_item_input_hatch"};
    // Where build() puts the hatches: the controller faces north, so the farm runs south and dz = 1 is west.
    private static final BlockPos ENERGY = at(0, -1, 0), FLUID_IN = at(1, -1, -1), FLUID_OUT = at(1, -1, 1), ITEM_IN = at(2, -1, -1);

    private static BlockPos at(int dx, int dy, int dz) {
        // dy 0 is the panel row and dy -1 the row below it, which holds the hatches; ENERGY at dx
        // 0 sits right under the controller.
        return SolarFarmStructure.toWorld(CTRL, Direction.NORTH, dx, dy, dz);
    }

    private static void set(TestWorld w, BlockPos pos, String miBlock) {
        w.level.setBlock(pos, TestWorld.block("modern_industrialization", miBlock).defaultBlockState(), 3);
    }

    /** The depth-3 LV layout behind CTRL: an LV energy output hatch in front, the three other hatches in the first slots. */
    private static void build(TestWorld w) {
        // Counts the HATCH_SLOT positions filled so far, so HATCHES is indexed in the order
        // buildSlots yields them.
        int hatch = 0;
        for (var s : SolarFarmStructure.buildSlots(3)) {
            BlockPos p = at(s.dx(), s.dy(), s.dz());
            switch (s.type()) {
                case CORNER -> set(w, p, "blastproof_casing");
                case PANEL -> w.level.setBlock(p, ModBlocks.LV_SOLAR_PANEL.get().defaultBlockState(), 3);
                // Only the energy slot at dx 0 gets the LV output hatch; other energy slots, such
                // as dx 4, get casing.
                case ENERGY_HATCH -> set(w, p, s.dx() == 0 ? "lv_energy_output_hatch" : CASING);
                case HATCH_SLOT -> set(w, p, hatch < HATCHES.length ? HATCHES[hatch++] : CASING);
                case CASING -> set(w, p, CASING);
                // The controller slot stays empty because place puts the real block there.
                case CONTROLLER -> { }
            }
        }
    }

    /** The player, facing south, puts the controller on top of the energy hatch. */
    private static SolarFarmControllerBlockEntity place(TestWorld w) {
        // A yaw of 0 faces south, so the controller is placed facing north.
        w.player.setYRot(0);
        w.hold(new ItemStack(ModItems.SOLAR_FARM_CONTROLLER.get()));
        w.use(ENERGY);
        w.hold(ItemStack.EMPTY);
        return (SolarFarmControllerBlockEntity) w.level.getBlockEntity(CTRL);
    }

    /** A new controller checks depth 1: the player steps it to 3 in the controller's menu. */
    private static void depthThree(TestWorld w) {
        w.use(CTRL);
        // Two BTN_DEPTH_NEXT presses take the depth from 1 to 3, sent through the client game mode
        // as a real button click would be.
        for (int i = 0; i < 2; i++)
            Minecraft.getInstance().gameMode.handleInventoryButtonClick(w.player.containerMenu.containerId, SolarFarmControllerMenu.BTN_DEPTH_NEXT);
    }

    /** A built farm with its controller placed and ticked until it forms. */
    private static SolarFarmControllerBlockEntity farm(TestWorld w) {
        build(w);
        SolarFarmControllerBlockEntity controller = place(w);
        depthThree(w);
        w.tick(40);
        assertTrue(controller.isFormed(), "the farm did not form");
        return controller;
    }

    private static HatchBlockEntity hatch(TestWorld w, BlockPos pos) {
        return (HatchBlockEntity) w.level.getBlockEntity(pos);
    }

    private static SolarPanelBlockEntity panel(TestWorld w, int dx) {
        return (SolarPanelBlockEntity) w.level.getBlockEntity(at(dx, 0, 0));
    }

    /** Robot arms in the item hatch's first slot, one panel cleaner in each of the next slots. */
    private static List<ConfigurableItemStack> stock(TestWorld w, int arms, int cleaners) {
        List<ConfigurableItemStack> slots = new ArrayList<>();
        hatch(w, ITEM_IN).appendItemInputs(slots);
        // Slot 0 holds the arms, so the cleaners fill slots 1 to cleaners; with cleaners 2 that is
        // slots 1 and 2.
        slots.get(0).setKey(ItemVariant.of(new ItemStack(TestWorld.item("modern_industrialization", "robot_arm"))));
        slots.get(0).setAmount(arms);
        for (int i = 1; i <= cleaners; i++) {
            slots.get(i).setKey(ItemVariant.of(new ItemStack(ModItems.PANEL_CLEANER.get())));
            slots.get(i).setAmount(1);
        }
        return slots;
    }

    private static ConfigurableFluidStack water(TestWorld w, int mB) {
        List<ConfigurableFluidStack> slots = new ArrayList<>();
        hatch(w, FLUID_IN).appendFluidInputs(slots);
        slots.get(0).setKey(FluidVariant.of(Fluids.WATER));
        slots.get(0).setAmount(mB);
        return slots.get(0);
    }

    private static ConfigurableFluidStack output(TestWorld w) {
        List<ConfigurableFluidStack> slots = new ArrayList<>();
        hatch(w, FLUID_OUT).appendFluidOutputs(slots);
        return slots.get(0);
    }

    @Test
    void placedControllerFormsTheFarmAndLinksItsHatchesUntilBroken() {
        TestWorld w = new TestWorld();
        build(w);
        place(w);
        assertEquals(Direction.NORTH, w.level.getBlockState(CTRL).getValue(SolarFarmControllerBlock.FACING));
        // At the default depth of 1 the depth-3 layout cannot validate, however long it ticks.
        w.tick(40);
        assertFalse(w.level.getBlockState(CTRL).getValue(SolarFarmControllerBlock.FORMED));
        depthThree(w);
        // A single tick after the depth change is enough for FORMED to be set.
        w.tick(1);
        assertTrue(w.level.getBlockState(CTRL).getValue(SolarFarmControllerBlock.FORMED));
        List<HatchBlockEntity> hatches = List.of(hatch(w, ENERGY), hatch(w, FLUID_IN), hatch(w, FLUID_OUT), hatch(w, ITEM_IN));
        // Every linked hatch takes on the farm's casing.
        for (HatchBlockEntity h : hatches) assertSame(MachineCasings.CLEAN_STAINLESS_STEEL, h.getCasing());

        // Removing the controller goes through onRemove and disassemble, which must leave every
        // hatch unmatched.
        w.level.removeBlock(CTRL, false);
        for (HatchBlockEntity h : hatches) assertFalse(h.isMatched());
    }

    @Test
    void formedFarmPutsItsPanelsOutputIntoTheEnergyHatch() {
        TestWorld w = new TestWorld();
        farm(w);
        EnergyComponent energy = hatch(w, ENERGY).getEnergy();
        long before = energy.getEu();
        w.tick(10);
        // 480 EU in 10 ticks is 48 EU/t, three clean LV panels at 16 each.
        assertEquals(before + 480, energy.getEu());
        w.dirty(panel(w, 2), 0.5f);
        w.tick(1);
        assertEquals(before + 480 + 40, energy.getEu()); // 16 + 16 × 0.5 + 16
    }

    @Test
    void farmCleansItsPanelsWithWaterArmsAndCleaners() {
        TestWorld w = new TestWorld();
        farm(w);
        // All three panels start half dirty.
        for (int dx = 1; dx <= 3; dx++) w.dirty(panel(w, dx), 0.5f);
        List<ConfigurableItemStack> items = stock(w, 2, 2);
        ConfigurableFluidStack water = water(w, 1000);
        w.tick(20);
        // One cleaning round in 20 ticks uses 10 mB, so 1000 becomes 990.
        assertEquals(990, water.getAmount());
        // Each panel gains 20/240000 pollution over 20 ticks and loses 0.004 to one round: 0.5 +
        // 0.0000833 - 0.004 ≈ 0.49608.
        for (int dx = 1; dx <= 3; dx++) assertEquals(0.5f + 20f / 240000 - 0.004f, panel(w, dx).getPollution(), 1e-5);
        // Each of the two cleaners takes one point of damage per round.
        assertEquals(1, items.get(1).getVariant().toStack(1).getDamageValue());
        assertEquals(1, items.get(2).getVariant().toStack(1).getDamageValue());

        w.tick(180);
        // After 200 ticks, ten rounds of 10 mB leave 900 mB.
        assertEquals(900, water.getAmount());
        assertSame(ModFluids.PROCESS_WATER.get(), output(w).getVariant().getFluid());
        assertEquals(1, output(w).getAmount());
    }

    /** Water left 200 ticks (ten cleaning rounds) after the farm forms with this stock. */
    private static long waterLeft(int arms, int cleaners, int mB, boolean outputFull) {
        TestWorld w = new TestWorld();
        farm(w);
        stock(w, arms, cleaners);
        if (outputFull) {
            output(w).setKey(FluidVariant.of(ModFluids.PROCESS_WATER.get()));
            output(w).setAmount(output(w).getCapacity());
        }
        ConfigurableFluidStack water = water(w, mB);
        w.tick(200);
        return water.getAmount();
    }

    @Test
    void cleaningNeedsArmsCleanersWaterAndRoomForProcessWater() {
        // With one arm or one cleaner short of two, no round runs and no water is used.
        assertEquals(1000, waterLeft(1, 2, 1000, false));
        assertEquals(1000, waterLeft(2, 1, 1000, false));
        // 9 mB is below the 10 a round needs, so nothing is drawn.
        assertEquals(9, waterLeft(2, 2, 9, false));
        assertEquals(910, waterLeft(2, 2, 1000, true)); // the tenth round would overflow the output
    }

    /** Whether the depth-3 LV layout, changed as given, validates for that depth and tier. */
    private static boolean valid(Consumer<TestWorld> change, int depth, CableTier tier) {
        TestWorld w = new TestWorld();
        build(w);
        change.accept(w);
        // Validation runs on the layout alone; no controller block is placed.
        return SolarFarmStructure.validate(w.level, CTRL, Direction.NORTH, depth, tier).valid();
    }

    private static boolean valid(Consumer<TestWorld> change) {
        return valid(change, 3, CableTier.LV);
    }

    @Test
    void structureTakesOneTierOneHatchOfEachKindAndTheRightBlocks() {
        assertTrue(valid(w -> { }));
        // With those three hatches replaced by casing the layout still validates, so they may be
        // left out.
        assertTrue(valid(w -> { set(w, ENERGY, CASING); set(w, FLUID_IN, CASING); set(w, ITEM_IN, CASING); }));
        // An MV panel among LV panels breaks the single-tier rule.
        assertFalse(valid(w -> w.level.setBlock(at(3, 0, 0), ModBlocks.MV_SOLAR_PANEL.get().defaultBlockState(), 3)));
        assertFalse(valid(w -> w.level.setBlock(at(4, 0, 0), Blocks.STONE.defaultBlockState(), 3)));
        // A second energy hatch, at dx 4, is rejected.
        assertFalse(valid(w -> set(w, at(4, -1, 0), "lv_energy_output_hatch")));
        assertFalse(valid(w -> set(w, ENERGY, "mv_energy_output_hatch")));
        // A second fluid input hatch or a second item input hatch is rejected.
        assertFalse(valid(w -> set(w, at(3, -1, 1), "steel_fluid_input_hatch")));
        assertFalse(valid(w -> set(w, at(3, -1, 1), "advanced_item_input_hatch")));
        // With the middle row of panels gone, the layout fails.
        assertFalse(valid(w -> { for (int dx = 1; dx <= 3; dx++) w.level.removeBlock(at(dx, 0, 0), false); }));
        // The depth and tier given must match the layout as built; neighbouring depths and MV all
        // fail.
        assertFalse(valid(w -> { }, 2, CableTier.LV));
        assertFalse(valid(w -> { }, 4, CableTier.LV));
        assertFalse(valid(w -> { }, 3, CableTier.MV));
    }

    @Test
    void controllerTagWithoutDepthLoadsDepthFive() {
        TestWorld w = new TestWorld();
        w.level.setBlock(CTRL, ModBlocks.SOLAR_FARM_CONTROLLER.get().defaultBlockState(), 3);
        var controller = (SolarFarmControllerBlockEntity) w.level.getBlockEntity(CTRL);
        CompoundTag tag = new CompoundTag(); // as a save without the depth entry holds it
        tag.putBoolean("Formed", true);
        tag.putInt("SelectedTier", 1);
        tag.putString("PanelTier", CableTier.MV.name);
        controller.loadWithComponents(tag, w.level.registryAccess());
        // Without a depth entry the controller loads depth 5, while the formed flag and panel tier
        // still load.
        assertEquals(5, controller.getSelectedDepth());
        assertTrue(controller.isFormed());
        assertSame(CableTier.MV, controller.getPanelTier());

        // An empty tag resets formed to false and the selected tier to LV, and the depth again
        // falls back to 5.
        controller.loadWithComponents(new CompoundTag(), w.level.registryAccess());
        assertEquals(5, controller.getSelectedDepth());
        assertFalse(controller.isFormed());
        assertSame(CableTier.LV, controller.getSelectedTier());
    }

    private static String draw(SolarFarmControllerScreen screen) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        screen.render(g, 0, 0, 0);
        return String.join("\n", g.drawn);
    }

    @Test
    void controllerScreenShowsTheFarmAndItsBoxStepsDepthAndTier() {
        TestWorld w = new TestWorld();
        build(w);
        SolarFarmControllerBlockEntity controller = place(w);
        Minecraft mc = Minecraft.getInstance();
        w.use(CTRL);
        SolarFarmControllerScreen screen = assertInstanceOf(SolarFarmControllerScreen.class, mc.screen);
        w.tick(40);
        assertTrue(draw(screen).contains("Shape invalid"));

        // The GUI is 176 by 192 and centred; the side box's buttons are laid out from 140 pixels
        // left of it.
        int left = (screen.width - 176) / 2, top = (screen.height - 192) / 2, px = left - 140;
        // The tab just left of the GUI opens the box, and mouseClicked returns true because it
        // handled the click.
        assertTrue(screen.mouseClicked(left - 14, top + 27, 0)); // the side box opens
        for (int i = 0; i < 2; i++) screen.mouseClicked(px + 129, top + 52, 0); // depth 1 -> 3
        w.tick(2);
        String text = draw(screen);
        assertEquals(1, text.split("#C0101010", -1).length - 1); // dimmed once a frame
        for (String line : List.of("Shape valid", "Panel tier: LV", "Efficiency: 100%", "Pollution: 0%", "48 EU/t"))
            assertTrue(text.contains(line), line + " missing in\n" + text);

        screen.mouseClicked(px + 129, top + 68, 0); // tier LV -> MV
        w.tick(1);
        // Moving to MV leaves the LV panels mismatched, so the farm drops out of FORMED.
        assertEquals(1, controller.getSelectedTierIndex());
        assertFalse(controller.isFormed());
        assertTrue(draw(screen).contains("Shape invalid"));

        for (int i = 0; i < 9; i++) screen.mouseClicked(px + 129, top + 52, 0); // depth 3 -> 11, the last click greyed
        assertEquals(11, screen.getMenu().getSelectedDepth());
        text = draw(screen);
        assertTrue(text.contains("Depth: 11"), text);
        // At depth 11 the next button is drawn from uv 186,70, the greyed look.
        assertTrue(text.contains("slot_atlas.png " + (px + 123) + "," + (top + 46) + " uv 186,70"), text);

        int id = screen.getMenu().containerId;
        // Even a direct button press cannot go past 11; the controller stays there.
        mc.gameMode.handleInventoryButtonClick(id, SolarFarmControllerMenu.BTN_DEPTH_NEXT);
        assertEquals(11, controller.getSelectedDepth());
        // Eleven presses back from 11 stop at 1 instead of going lower.
        for (int i = 0; i < 11; i++) mc.gameMode.handleInventoryButtonClick(id, SolarFarmControllerMenu.BTN_DEPTH_PREV);
        assertEquals(1, screen.getMenu().getSelectedDepth());
        // The tier index tops out at 4, shown as SV; five presses back stop at 0.
        for (int i = 0; i < 4; i++) mc.gameMode.handleInventoryButtonClick(id, SolarFarmControllerMenu.BTN_TIER_NEXT);
        assertEquals(4, screen.getMenu().getSelectedTierIndex());
        assertTrue(draw(screen).contains("Panel tier: SV"));
        for (int i = 0; i < 5; i++) mc.gameMode.handleInventoryButtonClick(id, SolarFarmControllerMenu.BTN_TIER_PREV);
        assertEquals(0, screen.getMenu().getSelectedTierIndex());
    }

    /** The boxes drawn this frame in the debug filled box buffer: block position to colour. */
    private static Map<BlockPos, String> boxes(Vec3 cam) {
        var source = Minecraft.getInstance().renderBuffers().bufferSource();
        // The box fill must go into the debug filled box type and never into the machine overlay
        // type.
        assertFalse(source.vertices.containsKey(MIRenderTypes.machineOverlay()), "box fill in MI's machine overlay");
        var vertices = source.vertices.getOrDefault(RenderType.debugFilledBox(), List.of());
        Map<BlockPos, String> boxes = new HashMap<>();
        for (int i = 0; i < vertices.size(); i += 24) { // a filled box is 6 faces of 4 vertices
            float x = 0, y = 0, z = 0;
            for (MultiBufferSource.Vertex v : vertices.subList(i, i + 24)) { x += v.x / 24; y += v.y / 24; z += v.z / 24; }
            MultiBufferSource.Vertex v = vertices.get(i);
            // The average of the 24 vertices is the box centre; adding the camera back undoes the
            // camera-relative offset, and flooring gives the block.
            boxes.put(new BlockPos((int) Math.floor(x + cam.x), (int) Math.floor(y + cam.y), (int) Math.floor(z + cam.z)), v.r + "," + v.g + "," + v.b);
        }
        return boxes;
    }

    /** The ghosts drawn this frame: block position to the state shown. */
    private static Map<BlockPos, BlockState> ghosts(Vec3 cam) {
        Map<BlockPos, BlockState> ghosts = new HashMap<>();
        for (var r : Minecraft.getInstance().getBlockRenderer().rendered)
            ghosts.put(new BlockPos((int) Math.floor(r.origin().x + cam.x), (int) Math.floor(r.origin().y + cam.y), (int) Math.floor(r.origin().z + cam.z)), r.state());
        return ghosts;
    }

    @Test
    void heldHatchShowsItsSlotsAndFollowingTheWrenchGuideFormsTheFarm() {
        TestWorld w = new TestWorld();
        build(w);
        SolarFarmControllerBlockEntity controller = place(w);
        depthThree(w);
        // The player stands 4.5 blocks north of the controller, with the camera at eye height.
        w.player.setPos(0.5, 64, -4.5);
        Camera camera = new Camera();
        Vec3 cam = new Vec3(0.5, 65.5, -4.5);
        camera.setPosition(cam);
        Minecraft mc = Minecraft.getInstance();

        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "lv_energy_output_hatch")));
        mc.levelRenderer.renderLevel(camera);
        assertTrue(ghosts(cam).isEmpty());
        // With the farm complete, the held hatch shows no ghosts, only a green box on ENERGY and a
        // yellow box on the other allowed slot at dx 4.
        assertEquals(Map.of(ENERGY, "0,255,0", at(4, -1, 0), "255,255,0"), boxes(cam));

        // Half built: no energy hatch, a panel missing and stone where a panel goes.
        w.level.removeBlock(ENERGY, false);
        w.level.removeBlock(at(2, 0, 0), false);
        w.level.setBlock(at(2, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        w.tick(40);
        assertFalse(controller.isFormed());
        w.hold(new ItemStack(TestWorld.item("modern_industrialization", "wrench")));
        mc.levelRenderer.renderLevel(camera);
        Map<BlockPos, BlockState> ghosts = ghosts(cam);
        // The empty energy slot gets a casing ghost, not a hatch, and the missing panel gets an LV
        // panel ghost.
        assertEquals(Map.of(at(2, 0, 0), ModBlocks.LV_SOLAR_PANEL.get().defaultBlockState(),
                ENERGY, TestWorld.block("modern_industrialization", CASING).defaultBlockState()), ghosts);
        // Stone where a panel belongs cannot just be replaced, so it gets a red box and no ghost.
        assertEquals(Map.of(at(2, 0, 1), "255,0,0"), boxes(cam));

        // The player places what the ghosts show and mines the boxed block, then fills its ghost.
        ghosts.forEach((pos, state) -> w.level.setBlock(pos, state, 3));
        w.level.removeBlock(at(2, 0, 1), false);
        mc.levelRenderer.renderLevel(camera);
        // Once the stone is mined, the next render shows a panel ghost in its place, which this
        // fills in.
        ghosts(cam).forEach((pos, state) -> w.level.setBlock(pos, state, 3));
        mc.levelRenderer.renderLevel(camera);
        assertTrue(ghosts(cam).isEmpty());
        assertTrue(boxes(cam).isEmpty());
        w.tick(40);
        // With every ghost filled and no box left, the farm forms again.
        assertTrue(controller.isFormed());
    }
}
