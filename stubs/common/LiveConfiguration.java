// Stand-in for the media engine: a media item's live settings (none here).
package common;

public final class LiveConfiguration {
    public LiveConfiguration(LiveConfigurationBuilder builder) {
    }
}
