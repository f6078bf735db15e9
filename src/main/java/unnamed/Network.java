package unnamed;

/** The link to the game server; disconnecting leaves the field offline. */
public class Network {
    public static boolean connected;

    public static void disconnect() {
        connected = false;
        Platform2.online = false;
    }
}
