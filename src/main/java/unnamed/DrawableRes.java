package unnamed;

/** The SDK's drawables (plain placeholders). */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int S = unnamed.R.drawable.nd_s;
    public static final int aa = unnamed.R.drawable.nd_aa;
    public static final int actionButtonBackground = unnamed.R.drawable.nd_action_button_background;
    public static final int addedBackground = unnamed.R.drawable.nd_added_background;
    public static final int bp = unnamed.R.drawable.nd_bp;
    public static final int buttonBackground = unnamed.R.drawable.nd_button_background;
    public static final int contentBackground = unnamed.R.drawable.nd_content_background;
    public static final int d = unnamed.R.drawable.nd_d;
    public static final int defaultAchieveIcon = unnamed.R.drawable.nd_default_achieve_icon;
    public static final int defaultAppIcon = unnamed.R.drawable.nd_default_app_icon;
    public static final int defaultAvatar = unnamed.R.drawable.nd_default_avatar;
    public static final int defaultIcon = unnamed.R.drawable.nd_default_icon;
    public static final int defaultPortrait = unnamed.R.drawable.nd_default_portrait;
    public static final int defaultUserIcon = unnamed.R.drawable.nd_default_user_icon;
    public static final int emptyListImage = unnamed.R.drawable.nd_empty_list_image;
    public static final int goods_badge_discount = unnamed.R.drawable.nd_goods_badge_discount;
    public static final int goods_badge_fee_ids = unnamed.R.drawable.nd_goods_badge_fee_ids;
    public static final int goods_badge_positive = unnamed.R.drawable.nd_goods_badge_positive;
    public static final int goods_badge_zero = unnamed.R.drawable.nd_goods_badge_zero;
    public static final int goods_icon_default = unnamed.R.drawable.nd_goods_icon_default;
    public static final int i = unnamed.R.drawable.nd_i;
    public static final int listItemBackgroundEven = unnamed.R.drawable.nd_list_item_background_even;
    public static final int listItemBackgroundOdd = unnamed.R.drawable.nd_list_item_background_odd;
    public static final int listItemBgEven = unnamed.R.drawable.nd_list_item_bg_even;
    public static final int listItemBgOdd = unnamed.R.drawable.nd_list_item_bg_odd;
    public static final int listItemChecked = unnamed.R.drawable.nd_list_item_checked;
    public static final int moreAvatars = unnamed.R.drawable.nd_more_avatars;
    public static final int user_list_item_background = unnamed.R.drawable.nd_user_list_item_background;
}
