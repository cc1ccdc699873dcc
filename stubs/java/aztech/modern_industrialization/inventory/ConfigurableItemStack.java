// Stand-in for Modern Industrialization's ConfigurableItemStack: one item slot of a machine.
package aztech.modern_industrialization.inventory;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

public class ConfigurableItemStack {
    private ItemVariant key = ItemVariant.blank();
    private long amount;

    public ItemVariant getVariant() { return key; }
    public void setKey(ItemVariant key) { this.key = key; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }

    public void empty() {
        key = ItemVariant.blank();
        amount = 0;
    }
}
