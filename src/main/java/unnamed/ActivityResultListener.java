/*
 * Callback for an activity result that passes on the request code, the result code and the
 * returned Intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(final int requestCode, final int resultCode, final Intent data);
}
