package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The frame of the platform's screens: a title bar (back button, title, busy sign, action button)
 * that shows the page's settings, the page in front, and a bottom bar of the five categories
 * (home, friends, choices, recharge, achievements) that the navigator binds to pages.
 */
public class SdkFrame implements NdFrameInnerContent.FrameListener {
    private static final String[] CATEGORY_NAMES = {"Home", "Friends", "Players", "Recharge", "Achievements"};
    private Activity activity;
    private LinearLayout root;
    private FrameLayout pageArea;
    private LinearLayout bottomBar;
    private LinearLayout titleBar;
    private Button backButton;
    private android.widget.TextView titleView;
    private Button actionButton;
    private android.widget.ProgressBar progress;
    private NdFrameInnerContent shown;
    private int selected = -1;

    public void attach(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        backButton = new Button(activity);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> EventDispatcher.goBack((ContentState) null));
        titleView = new android.widget.TextView(activity);
        titleView.setGravity(android.view.Gravity.CENTER);
        actionButton = new Button(activity);
        progress = new android.widget.ProgressBar(activity);
        titleBar.addView(backButton);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(progress);
        titleBar.addView(actionButton);
        root.addView(titleBar);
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
        if (shown != null) {
            shown.setFrameListener(null);
        }
        shown = content;
        if (content != null) {
            content.setFrameListener(this);
            pageArea.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            onFrameChanged(content);
        }
    }

    /** Shows the page's title bar settings. */
    @Override
    public void onFrameChanged(NdFrameInnerContent content) {
        if (content != shown) {
            return;
        }
        titleBar.setVisibility(content.isTitleBarShown() ? View.VISIBLE : View.GONE);
        backButton.setVisibility(content.isBackShown() ? View.VISIBLE : View.GONE);
        titleView.setText(content.getTitle());
        actionButton.setVisibility(content.isActionShown() ? View.VISIBLE : View.GONE);
        actionButton.setText(content.getActionText());
        actionButton.setOnClickListener(content.getActionListener());
        progress.setVisibility(content.isBusy() ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(content.isBottomBarShown() ? View.VISIBLE : View.GONE);
    }

    /** The title bar's action button. */
    public Button getActionButton() {
        return actionButton;
    }

    public void destroy() {
        if (pageArea != null) {
            pageArea.removeAllViews();
        }
        activity = null;
    }
}
