/*
 * Static builders for shared widgets. The two buttons get a top-to-bottom gradient, 8 px rounded
 * corners, a 1 px border and 15 dp text. The label and link are plain text views with 15-unit
 * text. Each call returns a new, unattached view built from the given context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

public class WidgetFactory {
    
    public static Button createSecondaryButton(Context context) {
        Button btn = new Button(context);
        
        // The gradient runs from a light grey at the top to a slightly darker grey at the bottom.
        int[] colors = {Color.rgb(241,241,241), Color.rgb(224, 224,224)};
        GradientDrawable drawable = new GradientDrawable(Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(8f);
        drawable.setStroke(1, Color.parseColor("#bbbbbb"));
        
        btn.setTextColor(Color.rgb(0x36, 0x36, 0x36));
        btn.setBackgroundDrawable(drawable);
        btn.setPadding(0, 0, 0, 0);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return btn;
    }
    
    public static Button createPrimaryButton(Context context) {
        Button btn = new Button(context);
        
        // Fully opaque colors, with a lighter orange at the top fading to a stronger orange at the
        // bottom.
        int[] colors = {0xFFFF9046, 0xFFFF6000};
        GradientDrawable drawable = new GradientDrawable(Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(8f);
        drawable.setStroke(1, Color.parseColor("#ff5f00"));
        
        btn.setTextColor(0xFFFAFAFA);
        btn.setBackgroundDrawable(drawable);
        btn.setPadding(0, 0, 0, 0);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return btn;
    }
    
    public static TextView createLabelView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // setTextSize without a unit uses scaled pixels, unlike the buttons' explicit dip unit, so
        // labels follow the user's font-size setting.
        textView.setTextSize(15);
        textView.setBackgroundColor(0xFFffffff);
        textView.setTextColor(0xFF333333);
        
        return textView;
    }
    
    public static TextView createLinkView(Context context) {
        TextView link = new TextView(context);
        // This only marks the view as clickable. No listener is attached here, so callers add
        // their own.
        link.setClickable(true);
        link.setTextColor(0xFF0050b4);   
        float textSize = 15;
        link.setTextSize(textSize);
        return link;
    }
}
