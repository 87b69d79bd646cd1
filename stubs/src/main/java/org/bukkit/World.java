// Stand-in for a world of the server: it keeps the blocks and light levels set in it; every other
// block is air at light 0.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();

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
