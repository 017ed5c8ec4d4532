/*
 * An animator update listener whose behaviour is fixed by the type given at construction. Type 0,
 * type 1 and any other value each read one static member of a different screen class into a local
 * variable, and the animator passed in is never read.
 */
package inapp.listeners;

import android.animation.ValueAnimator;

import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;

public final class AnimationDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public AnimationDispatcher(int type) {
        this.type = type;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                Object companion = InAppMessageActivity.Companion;
                break;
            case 1:
                int detailFlags = MFActivityScheduleDetail.DEFAULT_FLAG2;
                break;
            default:
                int cartFlags = MFCartListActivity.DEFAULT_CODE;
                break;
        }
    }
}
