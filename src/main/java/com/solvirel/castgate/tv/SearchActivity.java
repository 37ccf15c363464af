package com.solvirel.castgate.tv;

import prefs.AppPrefs;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;

import app.model.ChannelBrowseFragment;
import app.model.ImageLoader;

/**
 * Full channel search screen using ChannelBrowseFragment.
 */
public final class SearchActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the fragment is added so it works with the stored server URL.
        ImageLoader.setServer(AppPrefs.getServerUrl(this));
        setContentView(2131492864);
        // Fresh start only. On recreation the existing ChannelBrowseFragment is restored instead
        // of duplicated.
        if (bundle == null) {
            FragmentManager manager = ((s_2) r.h).f;
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.h(2131361966, new ChannelBrowseFragment());
            transaction.e(true);
        }
    }
}
