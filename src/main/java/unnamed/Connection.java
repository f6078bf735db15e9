package unnamed;

/**
 * A connection opened by the engine's protocol handler.
 */
public interface Connection {
    void connect() throws java.io.IOException;

    void disconnect();
}
