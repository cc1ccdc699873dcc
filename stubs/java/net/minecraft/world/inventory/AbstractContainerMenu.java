// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, shift-click moves and the
// server-to-client sync of both.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public Slot getSlot(int index) { return slots.get(index); }

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** The client copy of this menu that broadcastChanges keeps in step. */
    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }
    public AbstractContainerMenu getRemote() { return remote; }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
        for (int d = 0; d < dataSlots.size(); d++)
            for (int i = 0; i < dataSlots.get(d).getCount(); i++) remote.dataSlots.get(d).set(i, dataSlots.get(d).get(i));
    }

    /**
     * Moves the stack into slots start..end-1 (from the end when reverse): first onto stacks of the same
     * item up to each slot's limit, then into the first empty slot that accepts it. True if anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        List<Slot> range = new ArrayList<>(slots.subList(start, end));
        if (reverse) java.util.Collections.reverse(range);
        for (Slot slot : range) {
            ItemStack there = slot.getItem();
            if (stack.isEmpty() || !stack.isStackable()) break;
            if (there.isEmpty() || !ItemStack.isSameItemSameComponents(stack, there)) continue;
            int room = slot.getMaxStackSize(there) - there.getCount();
            if (room <= 0) continue;
            int n = Math.min(room, stack.getCount());
            there.grow(n);
            stack.shrink(n);
            slot.setChanged();
            moved = true;
        }
        for (Slot slot : range) {
            if (stack.isEmpty()) break;
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            moved = true;
            break;
        }
        return moved;
    }
}
