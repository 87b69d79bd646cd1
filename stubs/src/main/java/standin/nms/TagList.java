// Shared stand-in for the server internals' list tag, which every version's NBTTagList extends.
package standin.nms;

import java.util.ArrayList;
import java.util.List;

public class TagList {
    private final List<String> entries = new ArrayList<>();

    public void add(TagString tag) {
        entries.add(tag.toString());
    }

    public List<String> strings() {
        return new ArrayList<>(entries);
    }
}
