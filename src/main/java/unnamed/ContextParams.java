/*
 * Mutable bundle of an int code, an Android Context and a message string; the fields are public,
 * so the setters are optional.
 */
package unnamed;

import android.content.Context;

public class ContextParams {
  public int code;
  public Context context;
  public String message;

  public void setCode(final int n) {
    this.code = n;
  }

  public void setContext(final Context context) {
    this.context = context;
  }

  public void setMessage(final String message) {
    this.message = message;
  }
}
