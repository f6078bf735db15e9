package unnamed;

/**
 * One of the CP's activities that the pricing reply lists: title, detail, link, picture and the
 * pay type it belongs to; state 0 is an open activity.
 */
public final class ActivityItem {
    public String title;
    public String detail;
    public String url;
    public String picUrl;
    public int payType;
    public int state;

    @Override
    public final String toString() {
        return "Title:" + title + " Url:" + url + " PayType:" + payType;
    }
}
