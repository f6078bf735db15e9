package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.commplatform.userlist.FriendSearchContent;

public final class SearchTextWatcher implements TextWatcher {
    final FriendSearchContent owner;

    public SearchTextWatcher(final FriendSearchContent owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * Text is forwarded on every change, but only while the view from FriendSearchContent.getInputField(owner) is enabled;
     * otherwise the edit is ignored.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (FriendSearchContent.getInputField(owner).isEnabled()) {
            FriendSearchContent.getSectionPanel(owner).setQuery(s.toString());
        }
    }
}
