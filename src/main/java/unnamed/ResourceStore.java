/*
 * Static facade over one replaceable store object: each static method forwards to the matching
 * protected hook. The base hooks do nothing and return null or an empty array, so until a subclass
 * such as LocalResourceStore installs itself, reads give null and writes are dropped.
 */
package unnamed;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

public class ResourceStore {

  /**
   * Starts as the no-op base; LocalResourceStore.initialize replaces it.
   */
  protected static ResourceStore store = new ResourceStore();

  public static String[] getAccounts() {
    return store.listAccounts();
  }

  public static void saveFile(String path, byte[] bytes, int start, int length)
      throws IOException {
    store.writeFile(path, bytes, start, length);
  }
  
  public static void saveResource(String path, byte[] bytes, int start,
      int length) throws IOException {
    store.writeResource(path, bytes, start, length);
  }

  public static String getToken(String tokenType) throws AuthenticatorException,
      OperationCanceledException, IOException {
    return store.fetchToken(tokenType);
  }

  /** The size of a stored resource, -1 if there is none. */
  public long getSize(String path) {
    // Uses this object's readResource, not the shared store, and loads the whole resource just to
    // measure it; I/O errors also give -1.
    try {
      byte[] bytes = readResource(path);
      return bytes == null ? -1 : bytes.length;
    } catch (IOException e) {
      return -1;
    }
  }

  /** Opens a stored resource for reading. */
  public java.io.InputStream open(String path) throws IOException {
    // The whole resource is held in memory, and a null read becomes FileNotFoundException carrying
    // the path.
    byte[] bytes = readResource(path);
    if (bytes == null) throw new java.io.FileNotFoundException(path);
    return new java.io.ByteArrayInputStream(bytes);
  }

  public static byte[] loadFile(String path) throws IOException {
    return store.readFile(path);
  }

  public static byte[] loadResource(String path) throws IOException {
    return store.readResource(path);
  }

  /**
   * Goes through fetchResource, which in LocalResourceStore may download, while loadResource only
   * reads an existing local copy.
   */
  public static byte[] getResource(String path) throws IOException {
    return store.fetchResource(path);
  }

  protected String fetchToken(String tokenType) throws AuthenticatorException, OperationCanceledException, IOException
  {
	  return null;
  }
  
  protected void writeFile(String path, byte[] bytes, int start, int length)
      throws IOException
  {};
  
 
  protected String[] listAccounts()
  {
	  return new String[0];
  }
  
 
  protected void writeResource(String path, byte[] bytes, int start, int length)
      throws IOException
  {};
  
  
  protected byte[] readFile(String path) throws IOException
  {
	  return null;
  }
  
 
  protected byte[] readResource(String path) throws IOException
  {
	  return null;
  }
  
 
  protected byte[] fetchResource(String path) throws IOException
  {
	  return null;
  }
}
