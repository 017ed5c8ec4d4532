package listeners;

import android.app.Activity;
import android.view.View;

/**
 * A button's click, by kind. Kind 15 (the only kind the app builds): ImagePreviewActivity's close
 * button closes the preview.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
