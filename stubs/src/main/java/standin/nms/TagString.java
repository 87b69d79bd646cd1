// Shared stand-in for the server internals' string tag, which every version's NBTTagString extends.
package standin.nms;

public class TagString {
    private final String value;

    public TagString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
