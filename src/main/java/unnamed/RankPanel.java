/*
 * Runs a leaderboard rank panel that shows one of two layouts in container, each with a back
 * button, an invite button, a tab group and a source group. bindViews, bindPrimaryViews and
 * bindSecondaryViews fill the two ButtonHolders. showPrimaryLayout or showSecondaryLayout swaps in
 * one layout, copies the current tab and source choice into it and sets currentHolder. A radio
 * change in the shown layout calls rankProvider.reloadRanks(), and the loaded rank comes back
 * through onRankLoaded, which writes the rank and subtitle texts and requests the icon. The
 * setters and a show method must run before onRankLoaded and showEmptyState, which dereference
 * currentHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.commplatform.entry.NdUserRankInfo;

public class RankPanel implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Gets its tab widgets from bindViews and its buttons and source widgets from
     * bindPrimaryViews.
     */
    private ButtonHolder primaryHolder = new ButtonHolder(this);

    /**
     * Gets its source widgets from bindViews and its buttons and tab widgets from
     * bindSecondaryViews.
     */
    private ButtonHolder secondaryHolder = new ButtonHolder(this);

    /**
     * The holder of the layout now shown; null until a show method runs, and while null,
     * getSelectedTab and getSelectedFilter return 0.
     */
    private ButtonHolder currentHolder;

    private Context context;
    private ViewGroup rankContainer;
    /**
     * Passed with uin to InviteDialogHelper.show when the invite button is clicked.
     */
    private String refName;
    private String uin;
    private com.nd.commplatform.d.c.LeaderboardRankContent rankProvider;
    /**
     * When false, the show methods make the invite button invisible but keep its space and give it
     * no click listener.
     */
    private boolean showActions = true;
    private ViewGroup container;
    private View rankView;
    private TextView rankText;
    private TextView infoText;
    /**
     * Package-private so RankIconCallback can set the loaded bitmap on it.
     */
    ImageView rankIcon;

    /**
     * Maps the checked tab of the current layout to a code: all gives 1, friend gives 2 and
     * stranger gives 0. No holder or no checked tab also gives 0.
     */
    public int getSelectedTab() {
        int filter = 0;
        if (null != currentHolder) {
            if (currentHolder.tabAllRadio.isChecked()) {
                filter = 1;
            } else if (currentHolder.tabFriendRadio.isChecked()) {
                filter = 2;
            } else if (currentHolder.tabStrangerRadio.isChecked()) {
                filter = 0;
            }
        }
        return filter;
    }

    /**
     * Default source gives 0 and alt gives 1; no holder or nothing checked also gives 0.
     */
    public int getSelectedFilter() {
        int filter = 0;
        if (null != currentHolder) {
            if (currentHolder.defaultRadio.isChecked()) {
                filter = 0;
            } else if (currentHolder.altRadio.isChecked()) {
                filter = 1;
            }
        }
        return filter;
    }

    /**
     * Enabling first undoes showEmptyState. On success, no info and no items clears the texts, no
     * info with items shows "not ranked", and otherwise the rank text, subtitle and icon are
     * filled. On failure the texts are cleared only when info is null, so a failure with info
     * keeps the old texts.
     */
    public void onRankLoaded(int result, NdUserRankInfo info, int itemCount) {
        setButtonsEnabled(true);
        if (result == 0) {
            if (info == null && itemCount == 0) {
                clearTexts();
            } else if (info == null) {
                showNotRanked();
            } else {
                rankText.setText(this.buildRankText(info, itemCount));
                infoText.setText(buildRankSubtitle(info));
                this.loadIcon(info);
            }
        } else if (info == null) {
            clearTexts();
        }
    }

    /**
     * Returns "" when itemCount is 0 (after making rankView visible) and when getRank() is null or
     * "0". Otherwise getValue() must hold a decimal integer, or parseInt throws.
     */
    private String buildRankText(NdUserRankInfo info, int itemCount) {
        String str = "";
        String rank = info.getRank();
        if (itemCount == 0) {
            rankView.setVisibility(View.VISIBLE);
        } else if (rank != null && !rank.trim().equals("0")) {
            // The number comes from getValue(); getRank() only decides whether this branch runs.
            int rankVal = Integer.parseInt(info.getValue());
            String nickname = info.getNickName();
            
            // The logged-in user's own row shows the rankSelf string in place of the nickname.
            if (info.getUin() != null && info.getUin().equals(
                    AccountManager2.getInstance().getLoginUin())) {
                nickname = context
                        .getString(StringRes.rankSelf);
            }
            // Example: rankVal 42 gives the rankTopPosition text with "42" and the item count.
            if (rankVal < 100) {
                str = context.getString(StringRes.rankTopPosition,
                        nickname, String.valueOf(rankVal), itemCount);
            } else {
                // itemCount 0 was handled above, so this only lifts a negative count to 1 before
                // the divisions.
                if (itemCount <= 0) {
                    itemCount = 1;
                }
                // Example: rankVal 150 of 1000 items gives ceil(15.0) = 15, which goes to the
                // beat-percent branch.
                int percentVal = (int) Math
                        .ceil(rankVal * 100.0 / itemCount);
                // Above 80 percent the text switches to a top percentage counted from the other
                // end. Example: rankVal 900 of 1000 gives 90, then v = ceil(100 * 100 / 1000) =
                // 10.
                if (percentVal > 80) {
                    int v = (int) Math.ceil((itemCount - rankVal) * 100.0
                            / itemCount);
                    // round up to the next multiple of 5
                    if (v % 5 != 0) {
                        // Example: v 12 becomes 17, and 17 / 5 * 5 = 15.
                        v += 5;
                        v = (v / 5) * 5;
                    }

                    // Clamps v to 5..20. Example: rankVal 990 of 1000 gives v 1, which rounds to
                    // 5. rankVal 1200 of 1000 gives v -20, which becomes 5.
                    if (v < 5) {
                        v = 5;
                    }
                    if (v > 20) {
                        v = 20;
                    }
                    str = context.getString(StringRes.rankTopPercent,
                            nickname, String.valueOf(v), itemCount);
                } else {
                    // round up to the next multiple of 5
                    if (percentVal % 5 != 0) {
                        // Example: rankVal 123 of 1000 gives ceil(12.3) = 13, then 18, then 15. A
                        // value of 15 is already a multiple and stays.
                        percentVal += 5;
                        percentVal = (percentVal / 5) * 5;
                    }

                    // Clamps the beat percentage to 5..80.
                    if (percentVal < 5) {
                        percentVal = 5;
                    }
                    if (percentVal > 80) {
                        percentVal = 80;
                    }
                    str = context.getString(StringRes.rankBeatPercent,
                            nickname, String.valueOf(percentVal), itemCount);
                }
            }
        }
        return str;
    }
    
    /**
     * Resets to the default avatar first, so a previous user's icon is not left showing. The
     * callback replaces it only if a bitmap arrives. No request is made when getUin() is null.
     */
    private void loadIcon(final NdUserRankInfo userRankInfo) {
        // Also reached when the bitmap later fails, so the default avatar is what stays.
        rankIcon.setImageResource(DrawableRes.defaultAvatar);
        String uin = userRankInfo.getUin();
        String checksum = userRankInfo.getCheckSum();
        if (uin != null) {
            checksum = (checksum == null) ? "" : checksum;
            AccountManager2.getInstance().loadUserIcon(uin, checksum,
                    DeviceUtil2.getIconSize(context), context,
                    new RankIconCallback(this, userRankInfo));
        }
    }

    /**
     * A non-blank getSubtitle() is used as given. Otherwise a nonzero rank shows rankValue, and a
     * missing rank shows a hint that differs for the logged-in user and for others.
     */
    private String buildRankSubtitle(NdUserRankInfo info) {
        String subtitle = info.getSubtitle();
        subtitle = (subtitle == null) ? "" : subtitle;
        subtitle = subtitle.trim();
        if ("".equals(subtitle)) {
            String rank = info.getRank();
            if (rank != null && !rank.trim().equals("0")) {
                subtitle = context.getString(StringRes.rankValue, rank);
            } else {
                String u = info.getUin();
                // A null uin is treated as another user.
                if (u == null || !u.equals(AccountManager2.getInstance().getLoginUin())) {
                    subtitle = context
                            .getString(
                                    StringRes.rankHint,
                                    context
                                            .getString(StringRes.rankOtherNone));
                } else {
                    subtitle = context
                            .getString(
                                    StringRes.rankHint,
                                    context
                                            .getString(StringRes.rankSelfNone));
                }
            }
        }
        return subtitle;
    }

    /**
     * Touches only the stranger tab and default source radios of currentHolder, so a show method
     * must have run first.
     */
    private void setButtonsEnabled(boolean enabled) {
        currentHolder.tabStrangerRadio.setEnabled(enabled);
        currentHolder.defaultRadio.setEnabled(enabled);
    }

    private void clearTexts() {
        rankText.setText("");
        infoText.setText("");
    }

    /**
     * Reacts only to the groups of the layout now shown. The show methods detach this listener
     * while they sync the checks, so syncing does not trigger a reload through
     * rankProvider.reloadRanks().
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The groups of the hidden layout also have this listener attached, so the check keeps
        // them from reloading.
        if (group == currentHolder.tabGroup || group == currentHolder.sourceGroup) {
            rankProvider.reloadRanks();
        }
    }

    /**
     * Only the shown layout's buttons match. Back calls goBack; invite opens InviteDialogHelper
     * with the inviteTitle string, report type 3, uin and refName.
     */
    @Override
    public void onClick(View view) {
        if (view == currentHolder.primaryButton) {
            EventDispatcher.goBack((ContentState) null);
        } else if (view == currentHolder.secondaryButton) {
            String title = context.getString(StringRes.inviteTitle);
            int reportType = 3;
            InviteDialogHelper.show(title, reportType, uin, refName);
        }
    }

    /**
     * Sets context and the shared rank views. It also takes the primary tab group and the
     * alternate source group from the root view rather than from a swapped layout, which is why
     * each show method hides the other holder's group.
     */
    public void bindViews(View rootView) {
        context = rootView.getContext();
        
        primaryHolder.tabGroup = (RadioGroup) rootView
                .findViewById(IdRes.rankTabGroup);
        primaryHolder.tabAllRadio = (RadioButton) rootView
                .findViewById(IdRes.rankTabAll);
        primaryHolder.tabFriendRadio = (RadioButton) rootView
                .findViewById(IdRes.rankTabFriend);
        primaryHolder.tabStrangerRadio = (RadioButton) rootView
                .findViewById(IdRes.rankTabStranger);
        rankContainer = (ViewGroup) rootView.findViewById(IdRes.rankContainer);
        rankIcon = (ImageView) rootView.findViewById(IdRes.rankIcon);
        rankText = (TextView) rootView.findViewById(IdRes.rankText);
        infoText = (TextView) rootView.findViewById(IdRes.rankInfoText);
        
        // Login is checked only at bind time; a later login change does not update this row.
        if (AccountManager2.getInstance().isLoggedIn()) { 
            rankContainer.setVisibility(View.VISIBLE);
        } else {
            rankContainer.setVisibility(View.GONE);
        }
        
        secondaryHolder.sourceGroup = (RadioGroup) rootView
                .findViewById(IdRes.rankSourceGroupAlt);
        secondaryHolder.defaultRadio = (RadioButton) rootView
                .findViewById(IdRes.rankSourceDefaultAlt);
        secondaryHolder.altRadio = (RadioButton) rootView
                .findViewById(IdRes.rankSourceOtherAlt);
    }

    /**
     * Both layouts use the same ids for the back and invite buttons and the all, friend and
     * stranger tabs, so each holder must be bound from its own layout view.
     */
    public void bindPrimaryViews(View view) {
        primaryHolder.rootView = view;
        primaryHolder.primaryButton = (Button) view.findViewById(IdRes.rankBackButton);
        primaryHolder.secondaryButton = (Button) view.findViewById(IdRes.rankInviteButton);
        primaryHolder.sourceGroup = (RadioGroup) view
                .findViewById(IdRes.rankSourceGroup);
        primaryHolder.defaultRadio = (RadioButton) view
                .findViewById(IdRes.rankSourceDefault);
        primaryHolder.altRadio = (RadioButton) view.findViewById(IdRes.rankSourceOther);
    }

    public void bindSecondaryViews(View view) {
        secondaryHolder.rootView = view;
        secondaryHolder.primaryButton = (Button) view.findViewById(IdRes.rankBackButton);
        secondaryHolder.secondaryButton = (Button) view.findViewById(IdRes.rankInviteButton);
        // The tab group has its own alternate id, but the three tab radios use the shared ids.
        secondaryHolder.tabGroup = (RadioGroup) view.findViewById(IdRes.rankTabGroupAlt);
        secondaryHolder.tabAllRadio = (RadioButton) view
                .findViewById(IdRes.rankTabAll);
        secondaryHolder.tabFriendRadio = (RadioButton) view
                .findViewById(IdRes.rankTabFriend);
        secondaryHolder.tabStrangerRadio = (RadioButton) view
                .findViewById(IdRes.rankTabStranger);
    }

    public void showNotRanked() {
        rankText.setText(StringRes.rankNotRanked);
    }

    /**
     * Disables the stranger tab and default source radios, hides rankView and shows the empty
     * text; onRankLoaded enables the radios again.
     */
    public void showEmptyState() {
        setButtonsEnabled(false);
        rankView.setVisibility(View.GONE);
        rankText.setText(StringRes.rankEmptyText);
        infoText.setText("");
    }

    /**
     * Replaces container's child with the primary layout. getSelectedTab and getSelectedFilter
     * still read the previous currentHolder here, so the previous layout's choice carries over. On
     * the first call they give 0, so the stranger tab and default source are checked.
     */
    public void showPrimaryLayout() {
        container.removeAllViews();
        primaryHolder.primaryButton.setOnClickListener(this);
        if (!showActions) {
            primaryHolder.secondaryButton.setVisibility(View.INVISIBLE);
            primaryHolder.secondaryButton.setOnClickListener(null);
        } else {
            primaryHolder.secondaryButton.setVisibility(View.VISIBLE);
            primaryHolder.secondaryButton.setOnClickListener(this);
        }
        // Detaching the listener while the checks are copied keeps these setChecked calls from
        // triggering a reload.
        primaryHolder.sourceGroup.setOnCheckedChangeListener(null);
        primaryHolder.defaultRadio.setChecked(getSelectedFilter() == 0);
        primaryHolder.altRadio.setChecked(getSelectedFilter() == 1);
        primaryHolder.sourceGroup.setOnCheckedChangeListener(this);
        if (AccountManager2.getInstance().isLoggedIn()) {
            primaryHolder.sourceGroup.setVisibility(View.VISIBLE);
        } else {
            primaryHolder.sourceGroup.setVisibility(View.GONE);
        }
        container.addView(primaryHolder.rootView);
        // The primary tab group sits on the root view; showSecondaryLayout hides it, so it is
        // shown again here.
        primaryHolder.tabGroup.setOnCheckedChangeListener(null);
        primaryHolder.tabAllRadio.setChecked(getSelectedTab() == 1);
        primaryHolder.tabFriendRadio.setChecked(getSelectedTab() == 2);
        primaryHolder.tabStrangerRadio.setChecked(getSelectedTab() == 0);
        primaryHolder.tabGroup.setOnCheckedChangeListener(this);
        primaryHolder.tabGroup.setVisibility(View.VISIBLE);
        // Hides the alternate source group, which also sits on the root view.
        secondaryHolder.sourceGroup.setVisibility(View.GONE);
        // Set last so that every selection read above came from the previous holder.
        currentHolder = primaryHolder;
    }

    /**
     * Must be set before either show method runs, since both call removeAllViews and addView on
     * it.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Its reloadRanks() is called on every checked change in the shown layout.
     */
    public void setRankProvider(com.nd.commplatform.d.c.LeaderboardRankContent ranker) {
        rankProvider = ranker;
    }

    public void setRankView(View view) {
        rankView = view;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * Mirrors showPrimaryLayout for the secondary holder, also reading the previous holder's
     * choice before currentHolder changes.
     */
    public void showSecondaryLayout() {
        container.removeAllViews();
        secondaryHolder.primaryButton.setOnClickListener(this);
        if (!showActions) {
            secondaryHolder.secondaryButton.setVisibility(View.INVISIBLE);
            secondaryHolder.secondaryButton.setOnClickListener(null);
        } else {
            secondaryHolder.secondaryButton.setVisibility(View.VISIBLE);
            secondaryHolder.secondaryButton.setOnClickListener(this);
        }
        secondaryHolder.tabGroup.setOnCheckedChangeListener(null);
        secondaryHolder.tabAllRadio.setChecked(getSelectedTab() == 1);
        secondaryHolder.tabFriendRadio.setChecked(getSelectedTab() == 2);
        secondaryHolder.tabStrangerRadio.setChecked(getSelectedTab() == 0);
        secondaryHolder.tabGroup.setOnCheckedChangeListener(this);
        secondaryHolder.tabGroup.setVisibility(View.VISIBLE);
        container.addView(secondaryHolder.rootView);
        secondaryHolder.sourceGroup.setOnCheckedChangeListener(null);
        secondaryHolder.defaultRadio.setChecked(getSelectedFilter() == 0);
        secondaryHolder.altRadio.setChecked(getSelectedFilter() == 1);
        secondaryHolder.sourceGroup.setOnCheckedChangeListener(this);
        if (AccountManager2.getInstance().isLoggedIn()) {
            secondaryHolder.sourceGroup.setVisibility(View.VISIBLE);
        } else {
            secondaryHolder.sourceGroup.setVisibility(View.GONE);
        }
        // Hides the primary tab group on the root view so only the secondary tabs show.
        primaryHolder.tabGroup.setVisibility(View.GONE); 
        currentHolder = secondaryHolder;
    }

}
