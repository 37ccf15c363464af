package androidx.leanback.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

// Stand-in for the shrunk name of BrowseSupportFragment: short names for the calls the app makes.
public class p_2 extends BrowseSupportFragment {
    @Override
    public void onCreate(Bundle bundle) { r(bundle); }

    public void r(Bundle bundle) { super.onCreate(bundle); }

    @Override
    public void onResume() { x(); }

    public void x() { super.onResume(); }

    @Override
    public void onPause() { v(); }

    public void v() { super.onPause(); }

    public final String k(int id) { return getString(id); }

    public final Resources j() { return getResources(); }

    public final Context E() { return requireContext(); }

    public final boolean n() { return isAdded(); }

    public final void H(Intent intent) { startActivity(intent); }

    public final void R(int headersState) { setHeadersState(headersState); }
}
