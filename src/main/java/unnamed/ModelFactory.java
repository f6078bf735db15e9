/*
 * Model factory whose stream methods do the work, while the byte-array methods wrap their input in
 * a ByteArrayInputStream and delegate. A subclass that overrides a stream method therefore changes
 * both entry points. Here loadByName always throws, parseStream returns a new MediaSourceImpl
 * without reading the stream, and decodeStream returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ModelFactory {
    protected ModelFactory() {
    }

    public MediaSource loadByName(String name) {
        throw new ModelLoadException();
    }

    public MediaSource parseStream(InputStream is) {
        return new MediaSourceImpl();
    }

    public MediaSource parseBytes(byte[] buffer) {
        return parseStream(new ByteArrayInputStream(buffer));
    }

    public DataStream decodeStream(InputStream is) {
        return null;
    }

    public DataStream decodeBytes(byte[] buffer) {
        return decodeStream(new ByteArrayInputStream(buffer));
    }
}
