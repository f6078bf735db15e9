package unnamed;

import cn.uc.gamesdk.log.StorageType;
import cn.uc.gamesdk.log.LogType;

final class UploadTask implements Runnable{    	
	@Override
	public void run() {
    	synchronized (this) {           		
    		if(LogUploader.isErrorEnabled()){
    			LogUploader.uploadLogs(StorageType.INTERNAL, LogType.ERROR);
    			LogUploader.uploadLogs(StorageType.SDCARD, LogType.ERROR);
			}
			
			if(LogUploader.isStatEnabled()){
				LogUploader.uploadLogs(StorageType.INTERNAL, LogType.STAT);
				LogUploader.uploadLogs(StorageType.SDCARD, LogType.STAT);
			}			
			LogUploader.uploading = false;
		}
    }
}
