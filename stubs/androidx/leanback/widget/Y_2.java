package androidx.leanback.widget;

// Stand-in for the shrunk name of OnItemViewClickedListener: a click hands (item, row) to g.
public interface Y_2 extends OnItemViewClickedListener {
    void g(Object item, Object row);

    @Override
    default void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        g(item, row);
    }
}
