package callback;

import android.widget.ToggleButton;

import com.albelix.mfClass.MFActivityScheduleDetail;

import java.util.function.Consumer;

import app.favourite.FavouriteItem;

/**
 * The stored favourite looked up for a schedule screen (FavouriteStore.getByIdAndTypeAsync); kind 4:
 * the MF detail's favourite toggle shows whether the item's type is a favourite, on the UI thread.
 */
public final class FavouriteConsumer implements Consumer<FavouriteItem> {
    public final int kind;
    public final MFActivityScheduleDetail detail;
    public final ToggleButton button;

    public FavouriteConsumer(int kind, MFActivityScheduleDetail detail, ToggleButton button) {
        this.kind = kind;
        this.detail = detail;
        this.button = button;
    }

    @Override
    public void accept(FavouriteItem item) {
        detail.runOnUiThread(() -> button.setChecked(item != null));
    }
}
