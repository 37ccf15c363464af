/*
 * One click listener serves two screens, and kind picks the action. The target is a SetupActivity
 * for kind 6 and a MainFragment for any other kind. HomeJobTest clicks the search affordance and
 * expects SearchActivity to start.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.model.MainFragment;

import com.solvirel.castgate.tv.SearchActivity;
import com.solvirel.castgate.tv.SetupActivity;

/** Kind 5: the home screen's search orb opens the search screen. Kind 6: setup's connect button. */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 6) {
            ((SetupActivity) target).connect();
            return;
        }
        MainFragment fragment = (MainFragment) target;
        // requireContext throws when the fragment is not attached.
        fragment.startActivity(new Intent(fragment.requireContext(), SearchActivity.class));
    }
}
