// Stand-in for the media engine's format as codecs see it.
package common;

public final class Format {
    public String sampleMimeType;
}
