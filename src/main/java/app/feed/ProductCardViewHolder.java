/*
 * Holds the views of one product card in the playlist widget list and opens the card's action when
 * tapped. onClick asks AppUtils to build intents from the bound item's action. It attaches the
 * current module to each intent and starts them all in a single startActivities call. dpToPx
 * converts dp to pixels using the screen's horizontal DPI.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import content.ContentItem;
import parcel.ParcelHelper;
import recycler.ItemViewHolder;

public final class ProductCardViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final TextView buttonView;
    public final ImageView imageView;
    public final ImageView backgroundImageView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView descView;
    public final LinearLayout containerView;
    public final PlaylistWidgetAdapter owner;
    /**
     * Must be bound before a tap, because onClick reads item.action without a null check.
     */
    public ContentItem item = null;
    public final int index;
    public final CardView cardView;

    public ProductCardViewHolder(PlaylistWidgetAdapter adapter, View view, int i) {
        super(view);
        this.owner = adapter;
        this.index = i;
        this.containerView = (LinearLayout) view.findViewById(R.id.container);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.descView = (TextView) view.findViewById(R.id.desc);
        this.buttonView = (TextView) view.findViewById(R.id.button_title);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.backgroundImageView = (ImageView) view.findViewById(R.id.bgImage);
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlaylistWidgetAdapter cardAdapter = this.owner;
        ArrayList intents = AppUtils.buildIntents(cardAdapter.context, this.item.action);
        // An action that yields no intents makes the tap do nothing.
        if (intents.size() == 0) {
            return;
        }
        // The array keeps the list order. startActivities shows the last intent on top, with the
        // earlier ones beneath it in the back stack.
        Intent[] intentArr = new Intent[intents.size()];
        int size = intents.size();
        int i = 0;
        int position = 0;
        while (position < size) {
            Intent intent = (Intent) intents.get(position);
            position++;
            // The adapter context must be a BradaLorTabActivity; any other context throws
            // ClassCastException. Every intent gets the module extra.
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) cardAdapter.context).getModule()));
            int i2 = i + 1;
            intentArr[i] = intent;
            i = i2;
        }
        cardAdapter.context.startActivities(intentArr);
    }

    public final int dpToPx(int i) {
        // Scales by xdpi / 160 and rounds to the nearest pixel. Example: with xdpi 320 the factor
        // is 2, so 12 dp becomes 24 px.
        return Math.round(this.owner.context.getResources().getDisplayMetrics().xdpi / 160.0f * i);
    }
}
