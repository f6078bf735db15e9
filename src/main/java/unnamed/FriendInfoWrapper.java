/*
 * Wraps a RemarkUserInfo so that friend list rows can read the uin, nickname, checksum and a
 * display name from one object, and can write back an icon checksum. PayFriendHolder swaps the
 * wrapped info on each bind and clear.
 */
package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;

public class FriendInfoWrapper {

    /**
     * Every getter and setCheckSum dereference info, so they throw NullPointerException until
     * setInfo is given a non-null value.
     */
    protected RemarkUserInfo info;

    public FriendInfoWrapper() {
    }

    public String getUin() {
        return info.getUin();
    }

    public void setInfo(RemarkUserInfo info) {
        this.info = info;
    }

    public void setCheckSum(String checkSum) {
        info.setCheckSum(checkSum);
    }

    /**
     * The remark wins, then the nickname, then "". A remark of "" with nickname "Kai" gives "Kai",
     * and when both are null the result is "", so it is never null.
     */
    public String getDisplayName() {
        String name = info.getRemark();
        if (name == null || name.length() == 0) {
            name = info.getNickName();
        }
        return name == null || name.length() == 0 ? "" : name;
    }

    public String getNickName() {
        return info.getNickName();
    }

    public String getCheckSum() {
        return info.getCheckSum();
    }

}
