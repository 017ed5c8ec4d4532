/*
 * Base fragment that lazily builds and caches two objects for subclasses: the Module unwrapped
 * from the fragment arguments, and a progress wheel view that can be moved into a parent the
 * caller supplies and detached again. It also tints the options-menu icons with the session's
 * primary color.
 */
package com.albelix.mfClass;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import parcel.ParcelHelper;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;

public class MFBaseFragment extends Fragment {

    public Module module;
    public MFProgressWheel progressWheel;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each item is tinted on its own. A failure on one item, such as a null icon, is swallowed
        // so the remaining items are still processed.
        for (int i = 0; i < menu.size(); i++) {
            try {
                Drawable drawable = menu.getItem(i).getIcon();
                drawable.setTint(GSSessionManager.getInstance().getPrimaryColor());
                menu.getItem(i).setIcon(drawable);
            } catch (Exception e) {
            }

        }
    }

    public final Module getModule() {
        // The Module is unwrapped once from the arguments under "Module_PARCEL_KEY" and cached, so
        // the arguments must be set before the first call. Later calls return the cached value.
        if (module == null) {
            module = (Module) ParcelHelper.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getActivity());
        }
        return progressWheel;
    }

    public final void removeProgressWheel() {
        ViewGroup wheelParent = (ViewGroup) getProgressWheel().getParent();
        // The wheel is removed and the field cleared only when the wheel is attached, so the next
        // getProgressWheel() builds a fresh one. A wheel that is not attached is kept.
        if (wheelParent != null) {
            wheelParent.removeView(getProgressWheel());
            progressWheel = null;
        }
    }

    public final void showProgressWheel(ViewGroup parentView) {

        // An Android view can have only one parent, so the wheel is detached from any previous
        // parent before it is added to parentView.
        ViewGroup wheelParent2 = (ViewGroup) getProgressWheel().getParent();
        if (wheelParent2 != null) {
            wheelParent2.removeView(getProgressWheel());
        }

        FrameLayout parentCast = (FrameLayout) getActivity().findViewById(android.R.id.content);
        parentView.addView(getProgressWheel());
    }

}
