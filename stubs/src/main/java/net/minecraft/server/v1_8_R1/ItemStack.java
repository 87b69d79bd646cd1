// Stand-in for the v1_8_R1 server internals' item stack; standin.nms.Item does the work.
package net.minecraft.server.v1_8_R1;

public class ItemStack extends standin.nms.Item {
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        super(item);
    }
}
