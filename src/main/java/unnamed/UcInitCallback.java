/*
 * Reacts to the SDK's init result. -100 shows a failure toast, 0 runs the bridge's handleAction
 * and prints any exception, and other codes are ignored.
 */
package unnamed;

import android.widget.Toast;

class UcInitCallback implements ResultCallback3<String> {
	final UcSdkBridge bridge;

	UcInitCallback(UcSdkBridge bridge) {
		this.bridge = bridge;
	}

	public void onResult(int code, String message) {
		switch (code) {
		case -100:
			Toast.makeText(this.bridge.context,
					"UC初始化失败", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			try {
				this.bridge.handleAction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
