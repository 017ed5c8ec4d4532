/*
 * Shows a list of tagged content under a header, with a filter button. onCreate reads three ids
 * from the intent, wires the button to a ClickHandler carrying the module, and sets up a
 * FeedAdapter, a refresh listener and a posted DispatchRunnable. loadData runs in two stages.
 * While sections is null, it requests widget content for articleId with query parameters. Once
 * sections exist, it sends a UserContentRequest whose body carries the selected tag ids per
 * section, the client_* extras, the header's key/value pair and the ids. updateFilterButton
 * restyles the button according to whether any tag is selected, and bindHeader fills the header
 * from headerItem.
 */
package com.albelix.bradaLor;

import app.dispatch.DispatchRunnable;
import app.feed.FeedAdapter;
import app.listeners.ClickHandler;
import api.requests.UserContentRequest;
import api.requests.WidgetContentRequest;
import app.api.callback.ImageLoadCallback;
import app.session.AppSession;
import models.TagFilterConfig;
import api.ApiRequest;
import handlers.ActivityListener;
import callbacks.FavouriteState;
import callbacks.ResponseCallback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.bettergll.R;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TagListActivity extends BaseActivity {

    //----- VARIABLES -----
    public String bradaLorId;
    public final static int UNSET_VALUE = 0;
    /**
     * Read from the "filterConfigId" extra and sent under that name in both stages of loadData,
     * but only when non-null.
     */
    public String filterConfigId;
    public String articleId;
    public SwipeRefreshLayout swipeRefresh;
    public FeedAdapter adapter;
    /**
     * Raw list whose elements are cast to TagGroupSection. Null means the tag sections are not
     * loaded yet, which makes loadData send the widget request instead.
     */
    public ArrayList sections;
    public FlashMessage flashMessage;
    /**
     * Feeds the header views in bindHeader and, when its key and value are non-empty, adds one
     * body parameter in loadData.
     */
    public TagFilterConfig headerItem;

    public RecyclerView recyclerView;
    public MFRobotoTextView filterButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_list_activity);
        AppUtils.enableBackNavigation(this, Boolean.TRUE);
        setupToolbar();

        getDelegate().setTitle("");

        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException ignored) {

            }
        }

        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException ignored) {

            }
        }

        if (filterConfigId == null) {
            try {
                filterConfigId = getIntent().getStringExtra("filterConfigId");
            } catch (NullPointerException ignored) {

            }
        }

        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        filterButton = (MFRobotoTextView) findViewById(R.id.filter);
        filterButton.setText(this.getResources().getString(R.string.filter_button_label));
        filterButton.setOnClickListener(new ClickHandler(23, this, bradaLorModule));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // Vertical orientation is given both in the constructor and again through
        // setOrientation(1), the same constant.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FeedAdapter(5);
        new ArrayList<>();
        adapter.host = this;
        // The adapter starts with no item list at all, not an empty one.
        adapter.items = null;
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(
                new FavouriteState(this, 24)
        );

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefresh.post(new DispatchRunnable(this, 29));

        float density = getResources().getDisplayMetrics().density;
    }

    public final void loadData() {

        // without loaded tag sections the widget content is requested first
        if (sections == null) {
            String widgetId = articleId;
            // The widget response is routed to an ActivityListener bound to this activity, not to
            // a ResponseCallback.
            WidgetContentRequest request = new WidgetContentRequest(new ActivityListener(this, 21), 2);
            request.widgetId = widgetId;

            String accountId = AppSession.getAccountId();
            // Each id parameter is added only when it is non-null, so missing ids are left off the
            // request rather than sent as null.
            if (accountId != null) {
                request.addParam(accountId, "accountId");
            }
            String filterConfigId = this.filterConfigId;
            if (filterConfigId != null) {
                request.addParam(filterConfigId, "filterConfigId");
            }
            String bradalorId = this.bradaLorId;
            if (bradalorId != null) {
                // The parameter key is "bradalorId" with a lowercase f, here and in the body
                // below.
                request.addParam(bradalorId, "bradalorId");
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    if (key.startsWith("client_") && bundle.get(key) != null) {
                        // The client_* extras travel as query parameters in this stage, passed as
                        // value first and key second.
                        request.addParam(bundle.get(key), key);
                    }
                }
            }

            request.execute();
            // Returning here keeps the second-stage request from also being built in this call.
            return;
        }
        ApiRequest request = new UserContentRequest(new ResponseCallback(this, 19));
        if (sections != null) {
            for (Object obj : sections) {
                TagGroupSection section = (TagGroupSection) obj;
                // Collects one section's selected ids in order, each followed by its related tag
                // ids. For example, selected A with relativeTagIds [B, C] plus an unselected D
                // gives ["A", "B", "C"]. Duplicates are not removed, so a related tag shared by
                // two selected items appears twice.
                List<String> data = new ArrayList<>();
                for (TagGroupListItem item : section.items) {
                    if (item.isSelected) {
                        data.add(item.id);

                        for (String relTagId : item.relativeTagIds) {
                            data.add(relTagId);
                        }
                    }
                }

                // A section with nothing selected adds no key, so the body only names sections
                // that filter something.
                if (!data.isEmpty()) {
                    request.addBodyParam(section.id, new JSONArray(data));
                }

            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    // In this stage the extras go into the body, and addBodyParam takes the key
                    // first and the value second, the reverse of addParam's order above.
                    request.addBodyParam(key, bundle.get(key));
                }
            }
        }


        if (headerItem != null) {
            // Both key and value must be non-empty. The value is sent as a one-element array, so a
            // key "type" with value "x" becomes "type": ["x"], the same shape as the section
            // filters.
            if (headerItem.key != null && headerItem.value != null
                    && headerItem.key.length() > 0 && headerItem.value.length() > 0) {
                List<String> data = new ArrayList<>();
                data.add(headerItem.value);
                request.addBodyParam(headerItem.key, new JSONArray(data));
            }
        }

        String accountId = AppSession.getAccountId();
        if (accountId != null) {
            request.addBodyParam("accountId", accountId);
        }

        if (filterConfigId != null) {
            request.addBodyParam("filterConfigId", filterConfigId);
        }

        // Sent under the "bradalorId" key, the same name the widget request uses.
        if (bradaLorId != null) {
            request.addBodyParam("bradalorId", bradaLorId);
        }

        request.execute();

    }

    public final void updateFilterButton() {

        boolean result = false;
        // The first selected item sets result and applies the selected styling once. The inner
        // break ends the item loop and the check below ends the section loop. With sections null,
        // result stays false.
        if (sections != null) {
            for (Object obj : sections) {
                TagGroupSection section = (TagGroupSection) obj;
                for (TagGroupListItem item : section.items) {
                    if (item.isSelected) {
                        result = true;
                        filterButton.setTextColor(Color.WHITE);
                        filterButton.setBackground(getDrawable(R.drawable.filter_button_bg));
                        break;
                    }
                }
                if (result)
                    break;
            }
        }

        // With no selection, the text and icons are tinted with ios_tint on a bordered background;
        // with a selection, they are white on the filled background.
        if (!result) {
            filterButton.setTextColor(getResources().getColor(R.color.ios_tint));
            filterButton.setBackground(getDrawable(R.drawable.filter_button_border_bg));

            for (Drawable drawable : filterButton.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(filterButton.getContext().getColor(R.color.ios_tint), PorterDuff.Mode.SRC_IN));
                }
            }
        } else {
            for (Drawable drawable : filterButton.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(filterButton.getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                }
            }
        }

        float density = getResources().getDisplayMetrics().density;
        // Padding is set after setBackground, because a new background can replace the view's
        // padding with the drawable's own. For example, density 1.5 gives (int) 4.5 = 4 px
        // vertical and 12 px horizontal.
        int paddingVertical = (int) (density * 3);  // Convert 3dp to pixels
        int paddingHorizontal = (int) (density * 8); // Convert 8dp to pixels
        filterButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

    }

    public final void bindHeader() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceWidth = displaymetrics.widthPixels;
        // image height is 56% of the screen width
        int videoHeight =  (int) (deviceWidth * 0.56);
        ImageView articleImage = findViewById(R.id.mf_palyitem_image);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, videoHeight);

        if (articleImage != null) {
            articleImage.setLayoutParams(layoutParams);
        }

        // An image URL of five characters or fewer counts as missing, and the image view is set to
        // GONE.
        if (headerItem != null && headerItem.imageUrl != null && headerItem.imageUrl.length() > 5) {
            articleImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(headerItem.imageUrl);
            // Glide refuses to start a load for a destroyed activity, so the load is started only
            // while the activity is still live.
            if (!isFinishing() && !isDestroyed()) {

                RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(uri);
                requestBuilder.into(new ImageLoadCallback(articleImage, 5));

            }
        } else {

            articleImage.setVisibility(View.GONE);

        }
        TextView titleView = findViewById(R.id.mf_playitem_title);
        // Title, subtitle and description are each shown only when non-null and non-empty;
        // otherwise the view is removed from layout with GONE.
        if (headerItem != null && headerItem.title != null && headerItem.title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(headerItem.title);

        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView subView = findViewById(R.id.sub_view);
        if (headerItem != null && headerItem.subtitle != null && headerItem.subtitle.length() > 0) {
            subView.setVisibility(View.VISIBLE);
            subView.setText(headerItem.subtitle);
        } else {
            subView.setVisibility(View.GONE);
        }

        TextView descriptionView = findViewById(R.id.description_view);
        if (headerItem != null && headerItem.description != null && headerItem.description.length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(headerItem.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        boolean showFilterButton = false;
        // The filter button shows whenever bradaLorId is present, whether or not a headerItem
        // exists.
        if (bradaLorId != null) {
            showFilterButton = true;
        }

        filterButton.setVisibility(showFilterButton ? View.VISIBLE : View.GONE);

    }
}
