package android.support.v4.media.session;

/**
 * R8 lambda group kept under its R8 name: the activity-list screens (kind 7 ActivityListFragment,
 * kind 2 LegendActivityListActivity) store one in their static mediaSession field. Nothing in the
 * app reads that field and the lambda bodies are lost, so it only holds the screen and the kind.
 */
public final class i_2 {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
