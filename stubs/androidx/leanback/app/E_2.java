package androidx.leanback.app;

import android.content.Context;
import android.os.Bundle;

// Stand-in for the shrunk name of SearchSupportFragment: short names for the calls the app makes.
public class E_2 extends SearchSupportFragment {
    @Override
    public void onCreate(Bundle bundle) { r(bundle); }

    public void r(Bundle bundle) { super.onCreate(bundle); }

    public final String k(int id) { return getString(id); }

    public final Context E() { return requireContext(); }

    public final boolean n() { return isAdded(); }
}
