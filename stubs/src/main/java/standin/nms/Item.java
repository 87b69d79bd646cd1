// Shared stand-in for the server internals' item stack, which every version's ItemStack extends:
// a copy of an API item with a tag; a "pages" list in the tag is read back as a book's pages.
package standin.nms;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class Item {
    private final ItemStack item;
    private Compound tag;

    public Item(ItemStack item) {
        this.item = item.clone();
    }

    public void setTag(Compound tag) {
        this.tag = tag;
    }

    /** The API item back, its pages as its book meta. */
    public ItemStack toBukkit() {
        ItemStack copy = item.clone();
        if (tag != null && tag.get("pages") instanceof TagList) {
            copy.setItemMeta(new BookMeta(((TagList) tag.get("pages")).strings()));
        }
        return copy;
    }
}
