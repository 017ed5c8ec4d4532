package com.albelix.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;

import parcel.ParcelHelper;

/**
 * Base of the app's screens shown as fragments: the module passed in the arguments, a progress
 * wheel over a container, the toolbar title and theme-coloured menu icons and refresh spinner.
 */
public class BaseFragment extends Fragment {

    public Module module;
    public MFProgressWheel progressWheel;

    /** The module from the arguments ("Module_PARCEL_KEY"), unwrapped once. */
    public Module getModule() {
        if (module == null && getArguments() != null) {
            module = (Module) ParcelHelper.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    /** The hosting activity, which is always one of the app's BaseActivity screens. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /** The string resource in the app's current language. */
    public String getLocalizedString(int id) {
        return getString(id);
    }

    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getActivity());
        }
        return progressWheel;
    }

    /** Shows the progress wheel in the container, moving it there if it is shown elsewhere. */
    public final void showProgress(ViewGroup container) {
        ViewGroup parent = (ViewGroup) getProgressWheel().getParent();
        if (parent != null) {
            parent.removeView(getProgressWheel());
        }
        container.addView(getProgressWheel());
    }

    public final void hideProgress() {
        if (progressWheel != null && progressWheel.getParent() != null) {
            ((ViewGroup) progressWheel.getParent()).removeView(progressWheel);
        }
    }

    public final void setToolbarTitle(String title) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    public final void setTitle(String title) {
        setToolbarTitle(title);
    }

    /** Tints every menu icon with the session's primary colour. */
    public final void setupMenu(Menu menu) {
        int color = GSSessionManager.getInstance().getPrimaryColor();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setTint(color);
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    public final void setupSwipeRefresh(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(GSSessionManager.getInstance().getPrimaryColor());
    }

    public final void launchForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }
}
