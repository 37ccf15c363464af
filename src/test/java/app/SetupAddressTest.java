/*
 * Reads SetupActivity's status line straight after each connect click. At that point it already
 * shows the address as it was normalized, before any answer comes back. The channel test then
 * waits for the check to finish, so the slug derived from the typed link can be read from the
 * failure message.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.solvirel.castgate.tv.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setup's address and channel rules: what a typed server address and channel link become. */
@RunWith(RobolectricTestRunner.class)
public final class SetupAddressTest {
    /**
     * Returns the status text set synchronously by the click. All five address cases reuse one
     * activity and one connect button.
     */
    private static String connecting(SetupActivity setup, String server) {
        setup.serverInput.setText(server);
        setup.connectButton.performClick();
        return setup.statusText.getText().toString();
    }

    @Test
    public void addressGetsASchemeAndLosesChannelAndAppPaths() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The surrounding spaces are trimmed, a bare host gets https, and the /c/news channel path
        // is dropped.
        assertEquals("Connecting to https://example.org…", connecting(setup, " example.org/c/news "));
        // A localhost address with a port gets http, and the trailing slash is dropped.
        assertEquals("Connecting to http://localhost:8080…", connecting(setup, "localhost:8080/"));
        // A host with a port gets http, and the /app path is removed.
        assertEquals("Connecting to http://example.org:8080…", connecting(setup, "example.org:8080/app"));
        // A plain IP address gets http.
        assertEquals("Connecting to http://127.0.0.1…", connecting(setup, "127.0.0.1"));
        // An explicit https is kept, and so is the /tv base path. Only the trailing /c/news/ is
        // stripped.
        assertEquals("Connecting to https://example.org/tv…", connecting(setup, "https://example.org/tv/c/news/"));
    }

    @Test
    public void channelLinkBecomesALowercaseDashedSlug() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The expected slug shows the rule. "My  Channel!" is lowercased, the run of spaces
        // becomes one dash and "!" is dropped, giving "my-channel".
        setup.channelInput.setText(" https://example.org/c/My  Channel! ");
        connecting(setup, TestServer.url());
        // The connect button is re-enabled only when the server check ends, so waiting on it waits
        // out the failed lookup.
        TestServer.await(setup.connectButton::isEnabled);
        assertEquals("There is no channel \"my-channel\".", setup.statusText.getText().toString());
    }
}
