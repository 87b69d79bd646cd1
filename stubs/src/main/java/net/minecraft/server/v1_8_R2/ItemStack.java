// Stand-in for the v1_8_R2 server internals' item stack; standin.nms.Item does the work.
package net.minecraft.server.v1_8_R2;

public class ItemStack extends standin.nms.Item {
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        super(item);
    }
}
