package unnamed;

import android.widget.Toast;

class UcInitCallback implements ResultCallback3<String> {
	final UcSdkBridge bridge;

	UcInitCallback(UcSdkBridge paramUcSdkBridge) {
		this.bridge = paramUcSdkBridge;
	}

	public void onResult(int paramInt, String paramString) {
		switch (paramInt) {
		case -100:
			Toast.makeText(this.bridge.context,
					"UC初始化失败", 0).show();
			break;
		case 0:
			try {
				this.bridge.handleAction();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
}
