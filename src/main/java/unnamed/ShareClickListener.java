/*
 * Share button handler that opens ShareContent with the shareAchieve text, the fixed argument 2
 * and the shown achievement's id, read when the click happens.
 */
package unnamed;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final AchieveDetailContent content;

    ShareClickListener(AchieveDetailContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        ShareContent.start(content.getContext().getString(StringRes.shareAchieve), 2, content.achieveInfo.getAchieveId());
    }
}
