package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;

public class FriendInfoWrapper {

    /**
     * Every getter and setRemark dereference info, so they throw NullPointerException until
     * setInfo is given a non-null value.
     */
    protected RemarkUserInfo info;

    public FriendInfoWrapper() {
    }

    public String getNickname() {
        return info.getUin();
    }

    public void setInfo(RemarkUserInfo info) {
        this.info = info;
    }

    public void setRemark(String remark) {
        info.setCheckSum(remark);
    }

    public String getDisplayName() {
        String name = info.getRemark();
        // Falls back to the second source when the first is null or empty. If both are missing,
        // returns "" and never null.
        if (name == null || name.length() == 0) {
            name = info.getNickName();
        }
        return name == null || name.length() == 0 ? "" : name;
    }

    public String getAvatarUrl() {
        return info.getNickName();
    }

    public String getAccountId() {
        return info.getCheckSum();
    }

}
