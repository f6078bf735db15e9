/*
 * Static helpers that build button, arrow and checkbox backgrounds from colors and sizes.
 * Rounded-rectangle and arrow drawables are built first. The state helpers then wrap a normal copy
 * and a pressed copy in a StateListDrawable. The checkbox helper layers a tick bitmap over a
 * bordered white square. dpToPx reads the display density from the context returned by AppUtil.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
    private static int dpToPx(int dp) {
        float density = AppUtil.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 20 dp at density
        // 2.625 gives 52.5 + 0.5 = 53.
        return (int) (dp * density + 0.5f);   
    }
    
    
    public static Drawable createBorderedDrawable(int borderColor, int borderRingColor) {
        // Both gradient stops are the same color, so the fill is solid. The shape has 8 px corners
        // and a 1 px ring in borderRingColor.
        GradientDrawable drawable = new GradientDrawable(Orientation.BOTTOM_TOP, new int[]{borderColor, borderColor});
        drawable.setCornerRadius(8f);
        drawable.setStroke(1, borderRingColor);
        return drawable;
    }
    
    public static Drawable createStateDrawable(int normalColor, int pressedColor, int borderColor) {
        Drawable normal = createBorderedDrawable(normalColor, borderColor);
        Drawable pressed = createBorderedDrawable(pressedColor, borderColor);
        
        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. Listing disabled first means a
        // disabled view keeps the normal look even when pressed. The empty set at the end catches
        // every other state.
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }
    
    public static Drawable createArrowDrawable(int width, int height, int color, int borderRing) {
        return new ArrowDrawable(width, height, color, borderRing).getDrawable();
    }
    
    public static StateListDrawable createCheckboxDrawable() {
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, Color.GRAY);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(0.5f);
        bg.setSize(dpToPx(20), dpToPx(20));
        bg.setBounds(0, 0, 0, 0);
        
        Bitmap bitmap = CommonUtil.loadBitmap(AppUtil.getContext(), "ucgamesdk/images/uc_agreetick.png");
        
        Drawable selectedIcon = CommonUtil.toIconDrawable(bitmap);
        
        // The layer order draws the tick above the square. The unchecked state shows the square
        // alone.
        LayerDrawable selected = new LayerDrawable(new Drawable[]{bg, selectedIcon});
        
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, selected);
        stateDrawable.addState(new int[]{-android.R.attr.state_checked}, bg);
        
        return stateDrawable;
    }
    
    public static Drawable createArrowStateDrawable(int normalColor, int pressedColor, int borderRing, int width) {
        // The arrow is 1.5 times as wide as it is tall. For example, width 40 gives a 60 by 40
        // arrow.
        Drawable normal = createArrowDrawable((int)(1.5*width), width, normalColor, borderRing);
        Drawable pressed = createArrowDrawable((int)(1.5*width), width, pressedColor, borderRing);
        
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }
}
