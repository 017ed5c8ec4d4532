package notificationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import app.compose.ComposableSingletons;

/**
 * The notification settings screen (NotificationsActivity, the drawer's notifications item): a
 * Compose view whose content is ComposableSingletons' lambda, the push-settings screen
 * (ComposeSwitchLambda kind 19: PushSettingsScreen with its view model).
 */
public class NotificationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComposeView view = new ComposeView(requireContext());
        view.setContent(ComposableSingletons.INSTANCE.getLambda$2003391917$app_release());
        return view;
    }
}
