package bradalor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.module.BradaLorModule;

import models.TagFilterConfig;

import java.util.ArrayList;

/**
 * The tag filter dialog of a tag list (ClickHandler's default case): a BradaLorFragment over the
 * list's tag sections and the result count; closing it reloads the list with the selection made.
 */
public class TagFilterDialog extends FilterFragment {
    public TagFilterConfig tagConfig;
    public String bradaLorId;
    public BradaLorModule module;
    /** The tag list's sections; the selection is made on these same objects. */
    public ArrayList sections;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tag_filter, container, false);
        countView = (TextView) view.findViewById(R.id.count_view);
        view.findViewById(R.id.close_button).setOnClickListener(v -> {
            dismiss();
            if (getActivity() instanceof TagListActivity) {
                TagListActivity activity = (TagListActivity) getActivity();
                // the selection made here is the list's (loadData posts the selected tags)
                activity.sections = sections;
                activity.updateFilterButton();
                activity.loadData();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            BradaLorFragment fragment = new BradaLorFragment();
            fragment.bradaLorId = bradaLorId;
            fragment.filterConfig = tagConfig;
            fragment.filterDialog = this;
            fragment.module = module;
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.filter_content, fragment, "BradaLorFragment")
                    .commit();
        }
    }
}
