// Stand-in for the v1_8_R3 server internals' list tag; standin.nms.TagList does the work.
package net.minecraft.server.v1_8_R3;

public class NBTTagList extends standin.nms.TagList {
}
