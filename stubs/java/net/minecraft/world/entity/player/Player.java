// Stand-in for Minecraft's Player: hands, sneaking, creative mode, position, facing and the open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private int menuCounter;
    private double x, y, z;
    private float yRot;
    private boolean shiftKeyDown;
    private boolean creative;

    public Player(Level level) {
        this.level = level;
        // Here the constructor itself adds the player to the level's list; in the game a player
        // joins that list only when the level adds the entity.
        level.players().add(this);
    }

    public Level level() { return level; }
    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getOffhandItem() { return inventory.getItem(Inventory.SLOT_OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    /**
     * Opens the server menu; on the client dist the client menu is built through its menu type, synced,
     * and shown in the screen registered for that type.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        // Ids here only count up, while the game's server player wraps its counter so that ids run
        // from 1 to 100.
        int id = ++menuCounter;
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (FMLEnvironment.dist == Dist.CLIENT) {
            menu.setRemote(menu.getType().create(id, inventory));
            menu.broadcastChanges();
            Minecraft.getInstance().setScreen(MenuScreens.create(menu.getType(), menu.getRemote(), inventory, provider.getDisplayName()));
        }
        return OptionalInt.of(id);
    }
}
