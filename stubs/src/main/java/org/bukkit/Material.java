// Stand-in for the server API's materials: the ones the project, its shipped files and its tests name.
package org.bukkit;

public enum Material {
    AIR, TORCH, WRITTEN_BOOK, STAINED_GLASS_PANE, ARROW, CHEST, DIAMOND, DIAMOND_SWORD,
    SOUL_SAND, PACKED_ICE, STONE, MOB_SPAWNER, STAINED_GLASS, GLASS, FENCE, COBBLE_WALL,
    COBBLESTONE, LOG, LOG_2, GRASS, DIRT, SAND, SANDSTONE, WOOD, GRAVEL, GOLD_ORE, IRON_ORE,
    COAL_ORE, SPONGE, LAPIS_ORE, DISPENSER, NOTE_BLOCK, WOOL, GOLD_BLOCK, IRON_BLOCK,
    LAPIS_BLOCK, BRICK, BOOKSHELF, MOSSY_COBBLESTONE, OBSIDIAN, DIAMOND_ORE, DIAMOND_BLOCK,
    WORKBENCH, FURNACE, BURNING_FURNACE, REDSTONE_ORE, REDSTONE_BLOCK, SNOW_BLOCK, STAINED_CLAY,
    JUKEBOX, PUMPKIN, MONSTER_EGGS, SMOOTH_BRICK, MELON_BLOCK, MYCEL, NETHER_BRICK, NETHER_FENCE,
    NETHERRACK, ENDER_STONE, REDSTONE_LAMP_OFF, REDSTONE_LAMP_ON, EMERALD_ORE, EMERALD_BLOCK,
    QUARTZ_ORE, HOPPER, DROPPER, HAY_BLOCK, HARD_CLAY;

    /** The material of that name in any case, spaces for underscores; null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
