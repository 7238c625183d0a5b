// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A block-language list: index 0 holds the list header, the items follow from index 1. */
public class YailList {
    private static final String HEADER = "*list*";
    private final List<Object> cells = new ArrayList<Object>();

    public YailList(Object... items) {
        cells.add(HEADER);
        cells.addAll(Arrays.asList(items));
    }

    /** The number of items, the header left out. */
    public int size() {
        return cells.size() - 1;
    }

    public Object get(int index) {
        return cells.get(index);
    }

    public static String YailListElementToString(Object element) {
        return String.valueOf(element);
    }
}
