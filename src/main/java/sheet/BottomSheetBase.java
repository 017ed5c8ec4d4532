package sheet;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: the activity that hosts the sheet, the sheet's root view (set
 * when the sheet starts), and whether the configuration changed while the sheet was shown.
 */
public class BottomSheetBase extends BottomSheetDialogFragment {
    public View rootView;
    public boolean configurationChanged;

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** Closes the sheet. */
    public void dismissSheet() {
        dismiss();
    }

    @Override
    public void onStart() {
        this.rootView = getView();
        super.onStart();
    }
}
