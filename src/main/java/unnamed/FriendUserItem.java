/*
 * List row model that wraps an NdFriendUserInfo with a hidden flag, initially true, and a selected
 * flag, initially false. copyList turns a page of NdFriendUserInfo into a page of FriendUserItem
 * and keeps its pagination and total count.
 */
package unnamed;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendUserItem {
    public NdFriendUserInfo userInfo = null;
    /**
     * Stored inverted: setVisible and isVisible both negate it.
     */
    private boolean hidden = true;
    protected boolean selected = false;

    public FriendUserItem(NdFriendUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A null page gives null, and null items leave the new page's items unset; each entry's
     * nickname is replaced, through DeviceUtil2.getDisplayName, on the user info object taken from
     * the input entry before it is wrapped.
     */
    public static Page copyList(Page page) {
        Page result = null;
        if (page != null) {
            result = new Page();
            result.setPagination(page.getPagination());
            result.setTotalCount(page.getTotalCount());
            List items = page.getItems();
            if (items != null) {
                ArrayList copyItems = new ArrayList();
                int n = items.size();
                for (int i = 0; i < n; i++) {
                    NdFriendUserInfo info = (NdFriendUserInfo) items.get(i);
                    NdBaseUserInfo baseInfo = info.getUserInfo();
                    baseInfo.setNickName(DeviceUtil2.getDisplayName(baseInfo.getUin(), baseInfo.getNickName()));
                    copyItems.add(new FriendUserItem(info));
                }
                result.setItems(copyItems);
            }
        }
        return result;
    }

    public void setVisible(boolean visible) {
        hidden = !visible;
    }

    public boolean isVisible() {
        return !hidden;
    }

    public boolean isSelected() {
        return selected;
    }
}
