package banner;

import android.view.View;
import android.view.ViewGroup;

/** A banner view shown over a screen: the view, the container it was added to, and whether it is showing. */
public class BannerHolder {
    public ViewGroup parent;
    public View view;
    public boolean visible;
}
