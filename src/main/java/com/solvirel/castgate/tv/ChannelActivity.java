package com.solvirel.castgate.tv;

import prefs.AppPrefs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.BrowseFragment;
import app.model.ImageLoader;

/**
 * Shows BrowseFragment for the channel slug passed in the intent.
 */
public final class ChannelActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageLoader.setServer(AppPrefs.getServerUrl(this));
        setContentView(2131492864);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (bundle == null) {
            String extra = getIntent().getStringExtra("slug");
            // A missing extra becomes an empty slug, so the fragment always receives a string
            // argument, never null.
            String slug = extra == null ? "" : extra;
            Fragment fragment = new BrowseFragment();
            Bundle args = new Bundle();
            args.putString("slug", slug);
            // Attach the slug as the fragment's arguments
            // Arguments cannot be replaced once the owning fragment manager has saved its state.
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(2131361966, fragment).commitAllowingStateLoss();
        }
    }
}
