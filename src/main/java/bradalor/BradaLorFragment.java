package bradalor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.requests.TagFilterRequest;
import app.dispatch.DispatchRunnable;
import app.feed.SectionAdapter;
import app.listeners.ClickHandler;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.module.Module;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import models.TagFilterConfig;

/**
 * Tag filter of the video library: the bradalor's tag groups as chip sections (loaded by
 * loadContent, answered by GetSessionRunnable 9 / 10), the result count shown in the filter dialog
 * and the search that opens the filtered results (ClickHandler 3 and 22).
 */
public class BradaLorFragment extends BaseFragment {
    public String bradaLorId;
    public String filterConfigId;
    /** The tag the list was opened for (key and value are sent with every count request). */
    public TagFilterConfig filterConfig;
    /** The tag whose own section is left out of the loaded sections; null shows all. */
    public String selectedTag;
    /** Set when the fragment is the library's discover tab rather than a tag's filter. */
    public boolean isDiscover;
    /** The tab position when shown inside tabs; null when shown alone (then it loads on start). */
    public Integer tabIndex;
    /** The number of results the current selection gives. */
    public int filterCount;
    /** The dialog this fragment is shown in, if any. */
    public TagFilterDialog filterDialog;
    /** The filter screen that shows filterCount, if one is open. */
    public FilterFragment filterFragment;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /** The section list; sectionAdapter is the same adapter, typed by its rows. */
    public SectionAdapter adapter;
    public SectionAdapter<TagGroupSection> sectionAdapter;
    public EditText searchField;
    public FlashMessage flashMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bradalor_filter, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        sectionAdapter = new SectionAdapter<>(2);
        sectionAdapter.host = this;
        if (filterDialog != null && filterDialog.sections != null) {
            sectionAdapter.items = filterDialog.sections;
        }
        adapter = sectionAdapter;
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::loadContent);
        searchField = (EditText) view.findViewById(R.id.search_field);
        flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
        View searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new ClickHandler(22, this, searchButton));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sections handed over by the dialog are shown as they are; otherwise they are loaded.
        if (sectionAdapter.items == null || sectionAdapter.items.isEmpty()) {
            swipeRefreshLayout.post(new DispatchRunnable(this, 28));
        }
    }

    /** Requests the bradalor's tag groups. */
    public void loadContent() {
        TagFilterRequest request = new TagFilterRequest(new BradaLorListener(this));
        request.bradalorId = bradaLorId;
        if (filterConfigId != null) {
            request.addQueryParam(filterConfigId, "filterConfigId");
        }
        String accountId = AppSession.getAccountId();
        if (accountId != null) {
            request.addQueryParam(accountId, "accountId");
        }
        setLoading(true);
        request.execute();
    }

    /** Hands the current sections to the dialog, which shows the same selection. */
    public void refreshSections() {
        if (filterDialog != null) {
            filterDialog.sections = sectionAdapter.items;
        }
    }

    /** Shows filterCount in the dialog's count view. */
    public void refreshFilters() {
        if (filterDialog != null && filterDialog.countView != null) {
            filterDialog.countView.setText(String.valueOf(filterCount));
        }
    }

    /** Shows or hides the progress wheel over the list. */
    public void setLoading(boolean loading) {
        if (loading && getView() instanceof ViewGroup) {
            showProgress((ViewGroup) getView());
        } else {
            hideProgress();
        }
    }

    public void hideLoading() {
        hideProgress();
    }

    /** An event carrying this fragment's module. */
    public EventRecorder getRecorder() {
        EventRecorder recorder = new EventRecorder();
        Module module = getModule();
        if (module != null) {
            recorder.putHeadAttribute(module.getProviderIdAsString(), "externalIdentityProvider");
            recorder.module = module;
        }
        return recorder;
    }

    /** Same as getRecorder. */
    public EventRecorder newAnalyticsEvent() {
        return getRecorder();
    }
}
