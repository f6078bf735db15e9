/*
 * Screen that shows one achievement's name, description, info and icon. showAchieve puts the
 * achievement and a uin into ContentState 3003 and dispatches event 107; on restore, the content
 * reads that state, removes it, sets whether the action button shows, and fills the views. The
 * icon shows a default image first and AchieveIconCallback replaces it with the loaded one, while
 * ShareClickListener reads the same achieveInfo field when clicked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AchieveDetailContent extends NdFrameInnerContent {
    /**
     * Package-visible so AchieveIconCallback and ShareClickListener can read it; it stays null
     * until a restore finds state 3003.
     */
    NdAppAchieveInfo achieveInfo;
    ImageView iconView;

    private TextView nameView;
    private TextView descView;
    private TextView infoView;
    private Button actionButton;
    /**
     * Owner of the shown achievement, read from the same state; null counts as the logged-in user.
     */
    private String uin;

    public AchieveDetailContent(Context context) {
        super(context);
    }

    /**
     * Only stores the arguments and dispatches; the views are filled later, when the content
     * restores and reads state 3003.
     */
    public static void showAchieve(NdAppAchieveInfo info, String uin) {
        ContentState state = new ContentState(3003);
        state.putExtra("NdAppAchieveInfo", info);
        state.putExtra("uin", uin);
        EventDispatcher.dispatch(107, state);
    }

    /**
     * Does nothing until loadArguments has set achieveInfo; the views must already have been
     * found.
     */
    private void refreshViews() {
        if (achieveInfo != null) {
            nameView.setText(achieveInfo.getName());
            descView.setText(achieveInfo.getDescription());
            infoView.setText(achieveInfo.getInfo());
            loadIcon();
        }
    }

    /**
     * Shows the default icon at once, greyed when achieveInfo.isAchieved() is false, then requests
     * the real icon. AchieveIconCallback applies the same greying rule.
     */
    private void loadIcon() {
        if (!achieveInfo.isAchieved()) {
            Bitmap initialBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.defaultAchieveIcon);
            iconView.setImageBitmap(DrawableUtil.toGray(initialBitmap));
        } else {
            iconView.setImageResource(DrawableRes.defaultAchieveIcon);
        }
        // The request carries the checksum currently held in achieveInfo, and the callback later
        // writes the returned checksum back into it.
        AccountManager2 accountManager = AccountManager2.getInstance();
        AchieveIconCallback iconCallback = new AchieveIconCallback(this);
        addCallback(iconCallback);
        accountManager.loadAchieveIcon(achieveInfo.getAchieveId(), achieveInfo.getIconChecksum(), 1, super.getContext(), iconCallback);
    }

    private void loadArguments() {
        // The state is removed even when it was absent, so a later restore without new state keeps
        // the previous achieveInfo and uin.
        ContentState state = EventDispatcher.getState(3003);
        if (state != null) {
            achieveInfo = (NdAppAchieveInfo) state.getExtra("NdAppAchieveInfo");
            uin = (String) state.getExtra("uin");
        }
        EventDispatcher.removeState(3003);
        // With no achievement, the empty string is assigned before notifyFrameChanged.
        if (achieveInfo != null) {
            q = achieveInfo.getName();
        } else {
            q = "";
        }
        notifyFrameChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.achieveDetail, null);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = "";
        r = false;
        s = null;
        t = null;
        u = true;
        v = true;
    }

    @Override
    protected void a(View view) {
        // The listener is attached before any achievement is loaded and reads achieveInfo only
        // when the button is clicked.
        iconView = (ImageView) findViewById(IdRes.achieveIcon);
        nameView = (TextView) findViewById(IdRes.achieveName);
        descView = (TextView) findViewById(IdRes.achieveDescription);
        infoView = (TextView) findViewById(IdRes.achieveInfo);
        actionButton = (Button) findViewById(IdRes.achieveAction);
        actionButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Only a restore does anything. The action button shows only when the viewer's own achievement
     * is displayed (uin null or equal to the login uin) and isAchieved() is true.
     */
    @Override
    protected void a(boolean restore, int flag) {
        if (restore) {
            loadArguments();
            if (achieveInfo != null) {
                if (uin == null || uin.equals(AccountManager2.getInstance().getLoginUin())) {
                    if (achieveInfo.isAchieved()) {
                        actionButton.setVisibility(View.VISIBLE);
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }
                } else {
                    actionButton.setVisibility(View.GONE);
                }
                // Runs only when an achievement exists, after the button visibility has been
                // decided.
                refreshViews();
            }
        }
    }
}
