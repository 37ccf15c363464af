package O0;

import android.view.View;

import com.solvirel.castgate.tv.SetupActivity;

/** Kind 6: setup's connect button. */
public final class f_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((SetupActivity) target).connect();
    }
}
