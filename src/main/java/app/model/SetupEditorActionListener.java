package app.model;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvirel.castgate.tv.SetupActivity;

public final class SetupEditorActionListener implements TextView.OnEditorActionListener {

  public final SetupActivity setupActivity;

  public SetupEditorActionListener(final SetupActivity setupActivity) {
    this.setupActivity = setupActivity;
  }

  @Override
  public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
    // Covers both the soft keyboard's Done action and a hardware Enter key. keyEvent is null for
    // plain IME actions, hence the null check. A hardware Enter arrives as key-down and key-up:
    // only the key-down connects.
    if (actionId == EditorInfo.IME_ACTION_DONE
        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        setupActivity.connect();
      }
      // Returning true consumes the event, so no further Done or Enter handling runs.
      return true;
    }
    return false;
  }
}
