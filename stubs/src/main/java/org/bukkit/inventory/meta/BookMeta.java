// Stand-in for the server API's meta of a written book: its pages as stored, in order.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {
    private final List<String> pages;

    public BookMeta(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }

    public List<String> getPages() {
        return new ArrayList<>(pages);
    }
}
