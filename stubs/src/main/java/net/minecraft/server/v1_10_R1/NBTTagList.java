// Stand-in for the v1_10_R1 server internals' list tag; standin.nms.TagList does the work.
package net.minecraft.server.v1_10_R1;

public class NBTTagList extends standin.nms.TagList {
}
