package unnamed;

/** The SDK's sizes. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int avatarAreaMargin = unnamed.R.dimen.nd_avatar_area_margin;
    public static final int avatarMargin = unnamed.R.dimen.nd_avatar_margin;
    public static final int avatarSize = unnamed.R.dimen.nd_avatar_size;
}
