package unnamed;

/** The SDK's second resource table: R's ids under the names of its nd2 views. */
public final class RR {
    private RR() {
    }

    public static final class color {
        public static final int global_bg = R.color.global_bg;
    }

    public static final class drawable {
        public static final int nd2_bg_list_item = R.drawable.nd2_bg_list_item;
    }

    public static final class id {
        public static final int nd2_add_friend_input = R.id.nd2_add_friend_input;
        public static final int nd2_search_user_input = R.id.nd2_search_user_input;
        public static final int nd2_search_user_list = R.id.nd2_search_user_list;
        public static final int nd2_user_detail_action = R.id.nd2_user_detail_action;
    }

    public static final class layout {
        public static final int nd2_add_friend_layout = R.layout.nd2_add_friend_layout;
        public static final int nd2_search_user_layout = R.layout.nd2_search_user_layout;
        public static final int nd2_user_detail_layout = R.layout.nd2_user_detail_layout;
        public static final int nd2_userlist_busy = R.layout.nd2_userlist_busy;
        public static final int nd2_userlist_item = R.layout.nd2_userlist_item;
        public static final int nd2_userlist_nodata = R.layout.nd2_userlist_nodata;
    }
}
