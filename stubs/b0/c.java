// Stand-in for the media engine's bandwidth meter type.
package b0;

public interface c {
}
