/*
 * Reacts to the end of view animations, either by hiding a view or, for the list screens, by
 * re-applying the layout and fading the list back in. Start and cancel only defer to the adapter.
 * The constructor fixes the target and the action together, so one class serves feed holders, list
 * activities, flash messages and the playlist detail screen.
 */
package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.FlashMessage;


/**
 * One adapter serves many animations. mode selects both the target type and the action, and a
 * wrong target type throws ClassCastException.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    /**
     * Handled modes are 0, 3, 4, 5 and 6. Any other value reaches default, which treats target as
     * a PlayListActivityDetail.
     */
    public final int mode;
    public final Object target;

    public AnimatorListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ((VideoViewHolder) this.target).thumbnailView.setVisibility(View.GONE);
                return;
            case 3:
                EventTypeListActivity.applyLayout((EventTypeListActivity) this.target, true);
                ((EventTypeListActivity) this.target).recyclerView.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            case 4:
                InfoListViewActivity.applyLayout((InfoListViewActivity) this.target, true);
                ((InfoListViewActivity) this.target).recyclerView.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            case 5:
                NewsListViewActivity.applyLayout((NewsListViewActivity) this.target, true);
                ((NewsListViewActivity) this.target).recyclerView.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            case 6:
                ((FlashMessage) this.target).setVisibility(View.INVISIBLE);
                return;
            default:
                ((PlayListActivityDetail) this.target).previewOverlay.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
