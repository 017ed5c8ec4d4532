package tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Transparent overlay over a selectable home tile that takes its taps; while pressed it draws
 * maskPaint over bounds with the tile's cornerRadius (selectionStyle DEFAULT).
 */
public class SelectableTileView extends View {
    public SelectionStyle selectionStyle = SelectionStyle.DEFAULT;
    public Paint maskPaint;
    public RectF bounds;
    public float cornerRadius;

    public SelectableTileView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() && selectionStyle == SelectionStyle.DEFAULT && maskPaint != null && bounds != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        }
    }
}
