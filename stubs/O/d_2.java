// Stand-in for small runnables: kind 0 releases an analytics collector's listeners (media engine),
// kind 11 runs an app task (a Function0, e.g. the PlaybackTask that sends bye).
package O;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((g_2) target).listeners.d();
        } else {
            ((kotlin.jvm.functions.Function0<?>) target).invoke();
        }
    }
}
