// Stand-in for the v1_9_R2 server internals' string tag; standin.nms.TagString does the work.
package net.minecraft.server.v1_9_R2;

public class NBTTagString extends standin.nms.TagString {
    public NBTTagString(String value) {
        super(value);
    }
}
