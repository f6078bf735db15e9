package unnamed;

import com.nd.commplatform.entry.NdAppAchieveInfo;

/**
 * Adapts the NdAppAchieveInfo held in data to DataItem. Every accessor casts data, so data must
 * hold that type.
 */
public final class AchieveInfoWrapper extends DataItem {
    final com.nd.commplatform.d.c.AchieveListContent info;

    public AchieveInfoWrapper(com.nd.commplatform.d.c.AchieveListContent source) {
        super();
        info = source;
    }

    @Override
    public String getIconChecksum() {
        return ((NdAppAchieveInfo) data).f();
    }

    @Override
    public void setIconChecksum(String key) {
        ((NdAppAchieveInfo) data).f(key);
    }

    /**
     * The subtitle repeats getTitle, which reads c(), while getName reads b().
     */
    @Override
    public CharSequence getDetail() {
        return getDescriptionText();
    }

    public String getDescriptionText() {
        return ((NdAppAchieveInfo) data).c();
    }

    @Override
    public String getTitle() {
        return ((NdAppAchieveInfo) data).b();
    }

    @Override
    public String getIconId() {
        return ((NdAppAchieveInfo) data).a();
    }
}
