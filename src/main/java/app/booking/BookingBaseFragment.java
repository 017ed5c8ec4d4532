/*
 * Base fragment for booking screens that supplies shared helpers: a lazily unwrapped Module from
 * the arguments, removal of a progress wheel, action bar titling, menu icon tinting with the
 * session's primary color and refresh-spinner colors. onCreateOptionsMenu tints whatever menu it
 * receives.
 */
package app.booking;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import parcel.ParcelHelper;
import androidx.appcompat.app.ActionBar;

public class BookingBaseFragment extends Fragment {

    public Module module;

    /**
     * Unwraps the module on the first call and caches it in the field; the arguments must already
     * hold the parcel under that key, since a null Bundle fails here.
     */
    public Module getModule() {
        if (module == null) {
            module = (Module) ParcelHelper.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    public MFProgressWheel progressWheel;

    public final void hideProgress() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getActivity());
        }
        // A wheel with no parent stays in the field; a wheel attached to a view is detached and
        // the field is cleared.
        ViewGroup parent = (ViewGroup) progressWheel.getParent();
        if (parent != null) {
            if (progressWheel == null) {
                progressWheel = new MFProgressWheel(getActivity());
            }
            parent.removeView(progressWheel);
            progressWheel = null;
        }
    }

    public final void setTitle(String title) {
        // The host activity must be a BaseActivity; with no action bar the title is skipped.
        ActionBar ab = ((BaseActivity) getActivity()).getToolbarDelegate();
        if (ab == null) {
            return;
        }
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        ab.setTitle(title);
    }

    public final void tintMenuIcons(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            // A failure on one item, such as an item with no icon, is swallowed so the remaining
            // items are still tinted.
            try {
                Drawable icon = menu.getItem(i).getIcon();
                icon.setTint(GSSessionManager.getInstance().getPrimaryColor());
                menu.getItem(i).setIcon(icon);
            } catch (Exception ex) {
                //ignore
            }
        }
    }

    public final void setRefreshColors(SwipeRefreshLayout swipe) {
        swipe.setColorSchemeResources(R.color.android_violet_dark,
                R.color.android_red,
                R.color.android_green_dark);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        tintMenuIcons(menu);
    }
}
