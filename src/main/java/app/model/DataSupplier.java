package app.model;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/** Background work chosen by {@code kind}: 0 fetches from the API, anything else returns the uptime in milliseconds. */
public final class DataSupplier implements Function0<Object> {
    public final int kind;

    public DataSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Reads apiClient at call time, so a server change applies to the next fetch.
                return ImageLoader.apiClient.fetch("");
            }
            default:
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes.
                return SystemClock.elapsedRealtime();
        }
    }
}
