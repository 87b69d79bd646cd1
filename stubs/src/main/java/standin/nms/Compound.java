// Shared stand-in for the server internals' compound tag, which every version's NBTTagCompound extends.
package standin.nms;

import java.util.HashMap;
import java.util.Map;

public class Compound {
    private final Map<String, Object> entries = new HashMap<>();

    public void set(String key, Object tag) {
        entries.put(key, tag);
    }

    public Object get(String key) {
        return entries.get(key);
    }
}
