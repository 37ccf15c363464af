package androidx.leanback.widget;

import app.header.RowHeader;

// Stand-in for the shrunk name of a ListRow that keeps its header and adapter as a and b.
public class M_2 extends ListRow {
    public final RowHeader a;
    public final a_2 b;

    public M_2(RowHeader header, a_2 adapter) {
        super(header, adapter);
        a = header;
        b = adapter;
    }
}
