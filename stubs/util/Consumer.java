// Stand-in for the media engine's consumer of values.
package util;

public interface Consumer {
    void accept(Object value);
}
