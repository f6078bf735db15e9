package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A part of the game's state that is sent to the server in a sync request and read back from its
 * answer: writeState writes the block, readState reads the answer's block.
 */
public interface Saveable {
    void writeState(DataOutput data) throws IOException;

    boolean readState(DataInputStream stream) throws IOException;
}
