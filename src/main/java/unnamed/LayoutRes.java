package unnamed;

/** The SDK's layouts. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int aA = unnamed.R.layout.nd_a_a;
    public static final int aa = unnamed.R.layout.nd_aa;
    public static final int accountListItem = unnamed.R.layout.nd_account_list_item;
    public static final int achieveDetail = unnamed.R.layout.nd_achieve_detail;
    public static final int actionButtons = unnamed.R.layout.nd_action_buttons;
    public static final int ae = unnamed.R.layout.nd_ae;
    public static final int app_list_item = unnamed.R.layout.nd_app_list_item;
    public static final int avatarItem = unnamed.R.layout.nd_avatar_item;
    public static final int bf = unnamed.R.layout.nd_bf;
    public static final int bindAccount = unnamed.R.layout.nd_bind_account;
    public static final int bo = unnamed.R.layout.nd_bo;
    public static final int boundPlatforms = unnamed.R.layout.nd_bound_platforms;
    public static final int category_menu = unnamed.R.layout.nd_category_menu;
    public static final int choicePanel = unnamed.R.layout.nd_choice_panel;
    public static final int filterContent = unnamed.R.layout.nd_filter_content;
    public static final int friendSearchContent = unnamed.R.layout.nd_friend_search_content;
    public static final int friendSectionItem = unnamed.R.layout.nd_friend_section_item;
    public static final int homeMenu = unnamed.R.layout.nd_home_menu;
    public static final int inviteContent = unnamed.R.layout.nd_invite_content;
    public static final int inviteFriendItem = unnamed.R.layout.nd_invite_friend_item;
    public static final int invitePlatform = unnamed.R.layout.nd_invite_platform;
    public static final int listBlank = unnamed.R.layout.nd_list_blank;
    public static final int listFooter = unnamed.R.layout.nd_list_footer;
    public static final int listView = unnamed.R.layout.nd_list_view;
    public static final int list_blank_view = unnamed.R.layout.nd_list_blank_view;
    public static final int list_view = unnamed.R.layout.nd_list_view;
    public static final int list_view_footer = unnamed.R.layout.nd_list_view_footer;
    public static final int loginFrame = unnamed.R.layout.nd_login_frame;
    public static final int loginLandscape = unnamed.R.layout.nd_login_landscape;
    public static final int loginPortrait = unnamed.R.layout.nd_login_portrait;
    public static final int menuDialog = unnamed.R.layout.nd_menu_dialog;
    public static final int messageListItem = unnamed.R.layout.nd_message_list_item;
    public static final int n = unnamed.R.layout.nd_n;
    public static final int phoneBind = unnamed.R.layout.nd_phone_bind;
    public static final int platformItem = unnamed.R.layout.nd_platform_item;
    public static final int promotionList = unnamed.R.layout.nd_promotion_list;
    public static final int promotionListItem = unnamed.R.layout.nd_promotion_list_item;
    public static final int rechargeDetail = unnamed.R.layout.nd_recharge_detail;
    public static final int sendMessage = unnamed.R.layout.nd_send_message;
    public static final int sysMessageAction = unnamed.R.layout.nd_sys_message_action;
    public static final int sysMessageDetail = unnamed.R.layout.nd_sys_message_detail;
    public static final int userInfo = unnamed.R.layout.nd_user_info;
    public static final int userItem = unnamed.R.layout.nd_user_item;
    public static final int userList = unnamed.R.layout.nd_user_list;
    public static final int userProfile = unnamed.R.layout.nd_user_profile;
    public static final int user_list_item = unnamed.R.layout.nd_user_list_item;
}
