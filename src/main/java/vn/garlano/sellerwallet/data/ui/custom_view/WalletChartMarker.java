package vn.garlano.sellerwallet.data.ui.custom_view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import vn.garlano.sellerwallet.R;

public class WalletChartMarker extends MarkerView {

    private final TextView contentText;

    public WalletChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContentMarker);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show ce.getHigh() and other entries e.getY(). Both are formatted with no decimals
        // and with thousands separators.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentText.setText(Utils.formatNumber(e.getY(), 0, true));
        }
        // super runs after the text is set, so the marker is measured with the new content.
        super.refreshContent(e, highlight);
    }

    // Places the marker centered horizontally above the selected point
    @Override
    public MPPointF getOffset() {
        // For example, a marker 100 wide and 40 high gets the offset (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
