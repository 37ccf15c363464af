/*
 * Hosts a ChannelBrowseFragment in the shared container layout after pointing ImageLoader at the
 * saved server URL; it is added only on first creation, so recreation does not add a duplicate.
 */
package com.solvirel.castgate.tv;

import prefs.AppPrefs;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.model.ChannelBrowseFragment;
import app.model.ImageLoader;

/**
 * Full channel search screen using ChannelBrowseFragment.
 */
public final class SearchActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageLoader.setServer(AppPrefs.getServerUrl(this));
        setContentView(2131492864);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().replace(2131361966, new ChannelBrowseFragment()).commitAllowingStateLoss();
        }
    }
}
