package androidx.leanback.widget;

// Stand-in for the shrunk name of ListRowPresenter.
public class P_2 extends ListRowPresenter {
}
