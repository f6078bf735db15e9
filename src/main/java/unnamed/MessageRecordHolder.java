/*
 * Shows one message record in an NdMessageRecordListItem as either received or sent content.
 * showIncoming makes b visible and c gone, and showOutgoing does the reverse, so a row shows only
 * one of the two.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.widget.NdMessageRecordListItem;

public class MessageRecordHolder extends ViewHolder {

    private NdMessageRecordListItem view;

    public MessageRecordHolder(NdMessageRecordListItem view) {
        this.view = view;
    }

    public void setTitle(String title) {
        view.setTitle(title);
    }

    public void showIncoming(String content) {
        view.b.setVisibility(View.VISIBLE);
        view.c.setVisibility(View.GONE);
        view.setReceivedContent(content);
    }

    public void showOutgoing(String content) {
        view.b.setVisibility(View.GONE);
        view.c.setVisibility(View.VISIBLE);
        view.setSentContent(content);
    }

}
