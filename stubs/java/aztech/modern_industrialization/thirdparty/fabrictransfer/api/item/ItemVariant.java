// Stand-in for the item variant MI uses: an item with its components (damage, custom data), or blank.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemVariant {
    private final ItemStack stack;

    private ItemVariant(ItemStack stack) { this.stack = stack; }

    public static ItemVariant blank() { return new ItemVariant(ItemStack.EMPTY); }
    public static ItemVariant of(ItemStack stack) { return new ItemVariant(stack.copyWithCount(1)); }

    public boolean isBlank() { return stack.isEmpty(); }
    public Item getItem() { return stack.getItem(); }
    public ItemStack toStack(int count) { return stack.copyWithCount(count); }
}
