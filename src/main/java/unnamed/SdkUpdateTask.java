package unnamed;

import android.util.Log;

import java.io.FileOutputStream;

/** Started once by OpenskyLoader after init: records the native helper's version in libskysafe.ver. */
class SdkUpdateTask implements Runnable {
	@Override
	public void run() {
		byte[] dat = new byte[4];
		OpenskyLoader.writeInt(OpenskyLoader.soVersion, dat, 0);
		try {
			FileOutputStream out = new FileOutputStream(OpenskyLoader.libDir + "libskysafe.ver");
			try {
				out.write(dat);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e("Opensky", "opensky so ver not written", e);
		}
	}
}
