// Stand-in for the v1_8_R3 server internals' compound tag; standin.nms.Compound does the work.
package net.minecraft.server.v1_8_R3;

public class NBTTagCompound extends standin.nms.Compound {
}
