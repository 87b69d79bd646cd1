// Stand-in for a world of the server: it keeps the blocks and light levels set in it, and the items
// dropped in it; every other block is air at light 0.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();
    /** Each dropped stack, after "x y z: ". */
    public final List<String> dropped = new ArrayList<>();

    public void dropItem(Location at, ItemStack item) {
        dropped.add(at.getX() + " " + at.getY() + " " + at.getZ() + ": " + item);
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        Block block = blocks.get(key);
        if (block == null) {
            block = new Block(key);
            blocks.put(key, block);
        }
        return block;
    }
}
