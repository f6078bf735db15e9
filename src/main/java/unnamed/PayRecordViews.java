package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The row of one pay record: header, title, amount and date texts (filled by PayRecordHolder). */
public class PayRecordViews extends LinearLayout {
    public final TextView headerText;
    public final TextView titleText;
    public final TextView amountText;
    public final TextView dateText;

    public PayRecordViews(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerText = new TextView(context);
        titleText = new TextView(context);
        amountText = new TextView(context);
        dateText = new TextView(context);
        addView(headerText);
        addView(titleText);
        addView(amountText);
        addView(dateText);
    }
}
