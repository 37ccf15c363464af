package androidx.leanback.widget;

import java.util.ArrayList;

// Stand-in for the shrunk name of an ArrayObjectAdapter-like adapter whose items are the list c.
public class a_2 extends ObjectAdapter {
    public final ArrayList c = new ArrayList();

    /** The adapter's change notifier (here the adapter itself). */
    public final a_2 a = this;

    public a_2(Presenter presenter) { super(presenter); }

    public final void e(Object item) {
        c.add(item);
        notifyItemRangeInserted(c.size() - 1, 1);
    }

    public final void b() { notifyChanged(); }

    public final void d(int start, int count) { notifyItemRangeRemoved(start, count); }

    @Override
    public int size() { return c.size(); }

    @Override
    public Object get(int index) { return c.get(index); }
}
