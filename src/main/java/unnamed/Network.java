package unnamed;

public class Network {
    public static void disconnect() { }
}
