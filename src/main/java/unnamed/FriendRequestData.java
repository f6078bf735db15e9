package unnamed;

/** A request to become someone's friend: the message that goes with it. */
public class FriendRequestData {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
