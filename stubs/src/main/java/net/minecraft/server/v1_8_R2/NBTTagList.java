// Stand-in for the v1_8_R2 server internals' list tag; standin.nms.TagList does the work.
package net.minecraft.server.v1_8_R2;

public class NBTTagList extends standin.nms.TagList {
}
