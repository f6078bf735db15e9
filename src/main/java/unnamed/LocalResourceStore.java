/*
 * Backs the static ResourceStore facade with device storage. initialize installs a new instance as
 * the shared store. Plain files go to the activity's private files directory, and resources are
 * delegated to one static ResourceDatabase shared by every instance. Tokens come from TokenFetcher
 * and account names from the AccountManager.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalResourceStore extends ResourceStore {

  /**
   * Null until the first initialize; the resource methods dereference it, so initialize must come
   * first.
   */
  static ResourceDatabase database = null;

  public static void initialize(String rootUrl, String filePath,
      String manifestName) throws IOException {
    // Built only once, so later initialize calls reuse it and their arguments are not applied to
    // it.
    if (database == null) {
      database = new ResourceDatabase(rootUrl, filePath, manifestName);
    }
    // Replaces the facade's shared store on every call, even when the database already existed.
    store = new LocalResourceStore();
  }
  
  @Override
  protected String fetchToken(String tokenType)
      throws AuthenticatorException, OperationCanceledException, IOException {
    return TokenFetcher.fetchToken(DojaSystem.activity, tokenType);
  }

  @Override
  protected void writeFile(String path, byte[] bytes, int start, int length)
      throws IOException {
    File file = new File(DojaSystem.activity.getFilesDir(), path);
    file.createNewFile();
    // Append mode false truncates any existing file, so it ends up holding exactly length bytes
    // taken from bytes starting at start.
    FileOutputStream outputStream = new FileOutputStream(file, false);
    try {
      outputStream.write(bytes, start, length);
    } finally {
      outputStream.close();
    }
  }

  @Override
  protected String[] listAccounts() {
    // Only accounts of type com.google are listed; with none the result is an empty array, not
    // null.
    Account[] accounts = AccountManager.get(DojaSystem.activity)
        .getAccountsByType("com.google");
    String[] accountNames = new String[accounts.length];
    for (int i = 0; i < accounts.length; i++) {
      accountNames[i] = accounts[i].name;
    }
    return accountNames;
  }

  @Override
  protected void writeResource(String path, byte[] bytes, int start, int length)
      throws IOException {
    database.writeLocal(path, bytes, start, length);
  }

  @Override
  protected byte[] readFile(String path) throws IOException {
    File file = new File(DojaSystem.activity.getFilesDir(), path);
    byte[] data = null;
    if (file.exists()) {
      // The whole file is read into one array sized by its length; readFully throws EOFException
      // if fewer bytes arrive.
      data = new byte[(int) file.length()];
      DataInputStream dataInputStream = new DataInputStream(
          new FileInputStream(file));
      try {
        dataInputStream.readFully(data);
      } finally {
        dataInputStream.close();
      }
    }
    // Null signals a missing file rather than an exception.
    return data;
  }

  @Override
  protected byte[] readResource(String path) throws IOException {
    return database.readLocalResource(path);
  }

  /**
   * Unlike readResource, this goes through ResourceDatabase.loadResource, which may download and
   * cache the resource.
   */
  @Override
  protected byte[] fetchResource(String path) throws IOException {
    return database.loadResource(path);
  }

}
