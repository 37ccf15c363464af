// Stand-in for the media engine's codec scoring.
package codec;

public interface ScoreProvider {
    int getScore(Object input);
}
