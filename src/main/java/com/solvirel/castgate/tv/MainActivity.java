/*
 * Decides the launch screen from stored preferences. An empty server URL sends the user to
 * SetupActivity and ends this activity before any layout is set. Otherwise ImageLoader gets the
 * server, and on first creation the container receives a BrowseFragment for the saved channel slug
 * or a MainFragment when no slug is available.
 */
package com.solvirel.castgate.tv;

import prefs.AppPrefs;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.BrowseFragment;
import app.model.ImageLoader;
import app.model.MainFragment;

/**
 * App entry point.
 * - No server configured → SetupActivity
 * - Server set + last channel saved → BrowseFragment with that slug
 * - Server set + no saved channel → MainFragment
 */
public final class MainActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String server = AppPrefs.getServerUrl(this);
        if (server.length() == 0) {
            // No server yet — go to setup
            startActivity(new Intent(this, SetupActivity.class));
            // Finishing here keeps this activity off the back stack, so leaving setup does not
            // return to an empty main screen.
            finish();
            return;
        }
        ImageLoader.setServer(server);
        setContentView(2131492864);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (bundle == null) {
            // Restore last channel if enabled
            boolean restore = AppPrefs.shouldRestoreChannel();
            String slug = "";
            if (restore) {
                String saved = getSharedPreferences("castgate", MODE_PRIVATE).getString("channel", "");
                if (saved != null) {
                    slug = saved;
                }
            }
            Fragment fragment;
            // The slug stays empty when restoring is off or nothing was saved, and an empty slug
            // selects MainFragment.
            if (slug.length() > 0) {
                BrowseFragment f = new BrowseFragment();
                Bundle args = new Bundle();
                args.putString("slug", slug);
                f.setArguments(args);
                fragment = f;
            } else {
                fragment = new MainFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(2131361966, fragment).commitAllowingStateLoss();
        }
    }
}
