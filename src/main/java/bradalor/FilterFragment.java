package bradalor;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A filter screen shown over a tag list: shows how many results the chosen filter gives.
 */
public class FilterFragment extends DialogFragment {
    public int count;
    public TextView countView;

    /** Shows count in the count view. */
    public void refresh() {
        if (countView != null) {
            countView.setText(String.valueOf(count));
        }
    }
}
