// Stand-in for the media engine's handler wrapper: a is the handler, c posts to it.
package J;

import android.os.Handler;

public final class A_2 {
    public final Handler a;

    public A_2(Handler a) {
        this.a = a;
    }

    public void c(Runnable runnable) {
        a.post(runnable);
    }
}
