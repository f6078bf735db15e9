/*
 * Button whose background is a state drawable built from three public colors, with an optional
 * rounded-arrow variant, and whose enabled flag drives visibility. applyAttributes reads colors,
 * visibility and text from a JSON object and rebuilds the background. applyRoundStyle switches to
 * the arrow drawable, which refreshBackground keeps using from then on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;

public class ThemedButton extends Button {
    public ThemedButton(final Context context) {
        super(context);
        this.setTextColor(Color.WHITE);
        this.setPadding(12, 0, 12, 0);
        refreshBackground();
    }

    /**
     * Padding here is converted from dp, unlike the raw 12 px set by the constructor; the height
     * is kept so refreshBackground can rebuild the arrow drawable before layout.
     */
    public void applyRoundStyle(int height) {
        this.customStyle = true;
        this.roundHeight = height;
        this.setPadding(AppUtil.dpToPx(16), 0, AppUtil.dpToPx(8), 0);
        this.setBackgroundDrawable(DrawableFactory.createArrowStateDrawable(this.colorEnabled, this.colorPressed, this.borderColor, height));
    }

    public void applyAttributes(JSONObject attributes) {
        if (attributes != null) {
            if (attributes.has("visible")) {
                this.setEnabled(attributes.optBoolean("visible"));
            }

            // Color.parseColor throws IllegalArgumentException on an unparseable string, which
            // aborts the rest of this method with earlier fields already changed.
            if (attributes.has("borderColor")) {
                this.borderColor = Color.parseColor(attributes.optString("borderColor"));
            }

            if (attributes.has("colorPressed")) {
                this.colorPressed = Color.parseColor(attributes.optString("colorPressed"));
            }

            if (attributes.has("colorEnabled")) {
                this.colorEnabled = Color.parseColor(attributes.optString("colorEnabled"));
            }

            // The background is rebuilt once after all colors are read. For example,
            // {"colorPressed":"#000000"} changes only the pressed color and keeps the other two
            // defaults.
            this.refreshBackground();
            if (attributes.has("text")) {
                this.setText(attributes.optString("text", ""));
            }
        }
    }

    /**
     * Returns the flag kept by setEnabled, which never calls the superclass, so View's own enabled
     * state is not changed by it.
     */
    @Override
    public boolean isEnabled() {
        return this.enabledState;
    }

    // "Enabled" here controls visibility of the button
    @Override
    public void setEnabled(boolean enabled) {
        this.enabledState = enabled;
        if (this.enabledState) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public void refreshBackground() {
        if (!this.customStyle) {
            this.setBackgroundDrawable(DrawableFactory.createStateDrawable(this.colorEnabled, this.colorPressed, this.borderColor));
        } else {
            // getHeight() is 0 until the button has been laid out; the height given to applyRoundStyle is used until then.
            int height = this.getHeight() > 0 ? this.getHeight() : this.roundHeight;
            this.setBackgroundDrawable(DrawableFactory.createArrowStateDrawable(this.colorEnabled, this.colorPressed, this.borderColor, height));
        }
    }

    private boolean enabledState = true;
    private boolean customStyle = false;
    private int roundHeight = 0;
    /**
     * These public colors can be changed directly, but they take effect only after
     * refreshBackground runs.
     */
    public int colorEnabled = Color.parseColor("#4A4A4A");
    public int colorPressed = Color.parseColor("#2C2C2C");
    public int borderColor = Color.parseColor("#2F2F2F");

}
