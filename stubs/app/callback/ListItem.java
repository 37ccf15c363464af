// Stand-in for a list entry type that only callbacks nobody makes take.
package app.callback;

public final class ListItem {
}
