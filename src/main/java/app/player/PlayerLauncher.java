/*
 * Starts PlayerActivity with the slug, item, mode and title extras; ChannelJobTest and
 * PlayerEngineTest build and check intents with these same four keys.
 */
package app.player;

import android.content.Context;
import android.content.Intent;

import com.solvirel.castgate.tv.PlayerActivity;

public final class PlayerLauncher {
    /** Opens the player with the extras that PlayerQuery reads. */
    public static void start(Context context, String slug, String item, String mode, String title) {
        context.startActivity(new Intent(context, PlayerActivity.class)
                .putExtra("slug", slug).putExtra("item", item).putExtra("mode", mode).putExtra("title", title));
    }
}
