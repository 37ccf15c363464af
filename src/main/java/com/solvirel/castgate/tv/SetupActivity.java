/*
 * Collects a server address and an optional channel, prefilled from preferences. connect
 * normalizes both inputs, refuses an empty server, and then starts an async check whose result
 * goes to CheckResultCallback while the connect button stays disabled.
 */
package com.solvirel.castgate.tv;

import prefs.AppPrefs;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callback.CheckResultCallback;
import app.model.ImageLoader;
import app.model.PlaybackTask;
import app.model.SetupEditorActionListener;
import app.ui.ViewClickListener;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * Server and channel setup screen.
 * Server URL is required; the channel name is optional.
 */
public final class SetupActivity extends FragmentActivity {

    public EditText serverInput;
    public EditText channelInput;
    public TextView statusText;
    public Button connectButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492866);
        serverInput = (EditText) findViewById(2131362098);
        channelInput = (EditText) findViewById(2131362096);
        statusText = (TextView) findViewById(2131362099);
        connectButton = (Button) findViewById(2131362097);
        serverInput.setText(AppPrefs.getServerUrl(this));
        boolean restore = AppPrefs.shouldRestoreChannel();
        String saved = "";
        // The saved channel is prefilled only when restoring is enabled, the same rule
        // MainActivity uses.
        if (restore) {
            String value = getSharedPreferences("castgate", MODE_PRIVATE).getString("channel", "");
            if (value != null) {
                saved = value;
            }
        }
        channelInput.setText(saved);
        channelInput.setOnEditorActionListener(new SetupEditorActionListener(this));
        connectButton.setOnClickListener(new ViewClickListener(6, this));
        serverInput.requestFocus();
    }

    public final void connect() {
        // Whitespace and trailing slashes are removed first, so an input made only of slashes
        // counts as empty.
        String server = StringsKt.trimEnd(StringsKt.trim(serverInput.getText().toString()).toString(), '/');
        String serverUrl;
        if (server.length() == 0) {
            serverUrl = "";
        } else {
            // Without a scheme, IPs, localhost and host:port get http, everything else https
            if (!server.contains("://")) {
                String authority = StringsKt.substringBefore(server, '/', server);
                String host = StringsKt.substringBefore(authority, ':', authority);
                boolean wasPort = authority.indexOf(':') >= 0;
                Pattern p = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
                boolean local = p.matcher(host).matches() || host.equals("localhost");
                server = ((!wasPort && !local) ? "https://" : "http://").concat(server);
            }
            String beforeChannel = StringsKt.substringBefore(server, "/c/", server);
            serverUrl = StringsKt.trimEnd(StringsKt.substringBefore(beforeChannel, "/app", beforeChannel), '/');
        }

        String slug = StringsKt.trim(channelInput.getText().toString()).toString();
        // A pasted channel address keeps only the text after the first "/c/".
        if (slug.contains("/c/")) {
            int index = slug.indexOf("/c/");
            if (index != -1) {
                slug = slug.substring("/c/".length() + index, slug.length());
            }
        }
        String lower = slug.toLowerCase(Locale.ROOT);
        Pattern pattern = Pattern.compile("[^a-z0-9]+");
        // Example: "My News!" lowercases to "my news!", runs of other characters become
        // "my-news-", and trimming dashes leaves "my-news". A blank channel stays empty.
        String dashed = pattern.matcher(lower).replaceAll("-");
        String channel = StringsKt.trim(dashed, '-');

        // Only the server is required; the channel may be empty at this point.
        if (serverUrl.length() == 0) {
            statusText.setText(getString(2131689599));
            serverInput.requestFocus();
            return;
        }

        statusText.setText(getString(2131689597, serverUrl));
        // The button is disabled so repeated presses cannot start overlapping checks.
        connectButton.setEnabled(false);

        ImageLoader.runAsync(
                new PlaybackTask(serverUrl, channel),
                new CheckResultCallback(this, serverUrl, channel, 2));
    }
}
