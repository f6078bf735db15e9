/*
 * Pairs a ModernAsyncTask with an Object array of parameters and has no behavior of its own.
 */
package unnamed;

import android.support.v4.content.ModernAsyncTask;

public class TaskHolder {
  ModernAsyncTask task;
  Object[] params;
}
