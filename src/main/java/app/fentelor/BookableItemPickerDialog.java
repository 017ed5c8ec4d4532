/*
 * Shows a dialog with no title bar that lists the bookable items passed in through the fragment
 * arguments. onCreateView unwraps the "BookableItems" parcelable into bookableItems and colours
 * the toolbar from the session theme. onViewCreated then binds that same list to a
 * ScheduleItemAdapter on the list view, and wires row clicks and the close button to dispatchers.
 * onViewCreated depends on onCreateView having filled bookableItems first, and the fragment
 * lifecycle calls them in that order.
 */
package app.fentelor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.views.MFToolbar;

import java.util.ArrayList;

import app.lists.ItemClickDispatcher;
import app.legend.ui.ScheduleItemAdapter;
import app.login.ui.ClickDispatcher;
import parcel.ParcelHelper;

public class BookableItemPickerDialog extends DialogFragment {

    /**
     * Stays null until onViewCreated builds the adapter.
     */
    public ScheduleItemAdapter adapter;

    /**
     * Filled from the arguments in onCreateView, and shared by reference with the adapter's items
     * in onViewCreated.
     */
    public ArrayList bookableItems;
    public ListView listView;

    public BookableItemPickerDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // disable title from dialog fragment
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // The no-title feature has to be requested before the dialog's content is set, which
            // is why it is requested at creation time.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.gs_bookable_item_picker_dialog, container, false);
        //  get bundle arguments
        Bundle args = getArguments();
        // The arguments must carry a "BookableItems" parcelable. If getArguments() returned null,
        // this line would throw a NullPointerException.
        bookableItems = (ArrayList<Object>) ParcelHelper.unwrap(args.getParcelable("BookableItems"));
        MFToolbar mToolbar = rootView.findViewById(R.id.toolbar);
        mToolbar.setItemColor(GSSessionManager.getTheme().getItemColor());
        mToolbar.setBackgroundColor(GSSessionManager.getTheme().getPrimaryColor());
        mToolbar.setTitle(getString(R.string.pick_slot_page_title));
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.list_view);
        Activity activity = getActivity();
        // The list is given to the adapter both in the constructor and through items, and
        // notifyDataSetChanged runs before the adapter is attached to the list view.
        ScheduleItemAdapter itemAdapter = new ScheduleItemAdapter(activity, 0, bookableItems, 3);
        new ArrayList<>();
        itemAdapter.context = activity;
        adapter = itemAdapter;
        itemAdapter.items = bookableItems;
        itemAdapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 7));
        view.findViewById(R.id.close_button).setOnClickListener(new ClickDispatcher(this, 12));

    }

    /**
     * Ignores its argument and builds the same empty dialog as the no-argument constructor.
     */
    public BookableItemPickerDialog(int variant) {}
}
