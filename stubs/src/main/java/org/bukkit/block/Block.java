// Stand-in for a block of a world: its material and its light level.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * A class here, while Bukkit's Block is an interface with no light-level setter.
 */
public class Block {
    private final String position;
    private Material type = Material.AIR;
    private int lightLevel;

    public Block(String position) {
        this.position = position;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    @Override
    public String toString() {
        return position + ": " + type + " light " + lightLevel;
    }
}
