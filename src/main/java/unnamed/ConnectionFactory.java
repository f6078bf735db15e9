package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named resource of the engine (GameEngine.lookupResource) that can be opened for reading.
 */
public abstract class ConnectionFactory {
    protected final String name;

    protected ConnectionFactory(String name) {
        this.name = name;
    }

    public abstract InputStream open() throws IOException;
}
