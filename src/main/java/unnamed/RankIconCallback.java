package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserRankInfo;

/**
 * Sets the rank avatar once the icon load completes.
 */
final class RankIconCallback extends ResultCallback {
    final RankPanel owner;

    final NdUserRankInfo rankInfo;

    RankIconCallback(RankPanel owner, NdUserRankInfo info) {
        this.owner = owner;
        this.rankInfo = info;
    }

    /**
     * Nothing changes when icon or bitmap is null. Otherwise icon.getChecksum() is written into the
     * rank info before the bitmap is shown.
     */
    public void onIconLoaded(int result, NdIcon icon) {
        if (icon != null) {
            Bitmap bitmap = icon.getBitmap();
            if (bitmap != null) {
                rankInfo.setCheckSum(icon.getChecksum());
                owner.rankIcon.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onResult(int result, Object data) {
        onIconLoaded(result, (NdIcon) data);
    }
}
