/*
 * Wraps an HTTP entity whose body is gzip-compressed, so readers get decompressed bytes. The
 * length is reported as unknown (-1) because the decompressed size differs from the size on the
 * wire.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipEntity extends HttpEntityWrapper{

	   public GzipEntity(final HttpEntity wrapped) {
	        super(wrapped);
	    }

	    @Override
	    public InputStream getContent() throws IOException {
	        InputStream wrappedin = wrappedEntity.getContent();
	        return new GZIPInputStream(wrappedin);
	    }

	    @Override
	    public long getContentLength() {
	        return -1;
	    }
}
