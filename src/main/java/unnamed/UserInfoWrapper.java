/*
 * Gives null-safe access to a FlaggedTextTriplet: getNickname returns its first value and
 * getAvatarUrl its second, both null while no triplet is set.
 */
package unnamed;

public class UserInfoWrapper {

    protected FlaggedTextTriplet info;

    public UserInfoWrapper() {
    }

    public void setInfo(FlaggedTextTriplet info) {
        this.info = info;
    }

    public FlaggedTextTriplet getInfo() {
        return info;
    }

    public String getNickname() {
        return isEmpty() ? null : info.getFirst();
    }

    public String getAvatarUrl() {
        return isEmpty() ? null : info.getSecond();
    }

    protected boolean isEmpty() {
        return info == null;
    }

}
