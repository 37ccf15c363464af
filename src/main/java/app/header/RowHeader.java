package app.header;

import androidx.leanback.widget.HeaderItem;

/** A row's header; a is its name. */
public class RowHeader extends HeaderItem {
    public final String a;

    public RowHeader(String name, boolean second) {
        super(name);
        a = name;
    }
}
