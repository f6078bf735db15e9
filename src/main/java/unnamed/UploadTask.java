package unnamed;

import cn.uc.gamesdk.log.LogStorage;
import cn.uc.gamesdk.log.LogType;

final class UploadTask implements Runnable{    	
	@Override
	public void run() {
    	synchronized (this) {           		
    		if(LogUploader.isErrorEnabled()){
    			LogUploader.uploadLogs(LogStorage.INTERNAL, LogType.ERROR);
    			LogUploader.uploadLogs(LogStorage.SDCARD, LogType.ERROR);
			}
			
			if(LogUploader.isStatEnabled()){
				LogUploader.uploadLogs(LogStorage.INTERNAL, LogType.STAT);
				LogUploader.uploadLogs(LogStorage.SDCARD, LogType.STAT);
			}			
			LogUploader.uploading = false;
		}
    }
}
