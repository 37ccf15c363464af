// Stand-in for the media engine: a builder the player's lines make and drop.
package support;

public final class SettingsBuilder {
}
