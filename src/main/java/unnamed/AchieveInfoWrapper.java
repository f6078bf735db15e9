/*
 * Adapts the NdAppAchieveInfo held in the inherited data field for the achievement list: the title
 * is its name, the icon id is its achieve id, and the icon checksum is read from and written back
 * to it.
 */
package unnamed;

import com.nd.commplatform.entry.NdAppAchieveInfo;

public final class AchieveInfoWrapper extends DataItem {
    final com.nd.commplatform.d.c.AchieveListContent info;

    public AchieveInfoWrapper(com.nd.commplatform.d.c.AchieveListContent source) {
        super();
        info = source;
    }

    @Override
    public String getIconChecksum() {
        return ((NdAppAchieveInfo) data).getIconChecksum();
    }

    @Override
    public void setIconChecksum(String key) {
        ((NdAppAchieveInfo) data).setIconChecksum(key);
    }

    /**
     * The subtitle is the achievement's description; the title (getTitle) is its name.
     */
    @Override
    public CharSequence getDetail() {
        return getDescriptionText();
    }

    public String getDescriptionText() {
        return ((NdAppAchieveInfo) data).getDescription();
    }

    @Override
    public String getTitle() {
        return ((NdAppAchieveInfo) data).getName();
    }

    @Override
    public String getIconId() {
        return ((NdAppAchieveInfo) data).getAchieveId();
    }
}
