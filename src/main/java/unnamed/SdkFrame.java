package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The frame of the platform's screens: the page in front over a bottom bar of the five
 * categories (home, friends, choices, recharge, achievements) that the navigator binds to pages.
 */
public class SdkFrame {
    private static final String[] CATEGORY_NAMES = {"Home", "Friends", "Players", "Recharge", "Achievements"};
    private Activity activity;
    private LinearLayout root;
    private FrameLayout pageArea;
    private LinearLayout bottomBar;
    private int selected = -1;

    public void attach(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        pageArea = new FrameLayout(activity);
        root.addView(pageArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomBar = new LinearLayout(activity);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            final int category = i;
            Button b = new Button(activity);
            b.setText(CATEGORY_NAMES[i]);
            b.setOnClickListener(v -> {
                selectCategory(category);
                EventDispatcher.open(category, -1, null);
            });
            bottomBar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(bottomBar);
    }

    public View getView() {
        return root;
    }

    /** Marks the category whose page shows (-1: none). */
    public void selectCategory(int category) {
        selected = category;
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setSelected(i == category);
        }
    }

    public int getSelectedCategory() {
        return selected;
    }

    /** Puts the page in front. */
    void show(NdFrameInnerContent content) {
        pageArea.removeAllViews();
        if (content != null) {
            pageArea.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            bottomBar.setVisibility(content.isBottomBarShown() ? View.VISIBLE : View.GONE);
        }
    }

    public void destroy() {
        if (pageArea != null) {
            pageArea.removeAllViews();
        }
        activity = null;
    }
}
