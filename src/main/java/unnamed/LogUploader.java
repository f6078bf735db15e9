package unnamed;

import cn.uc.gamesdk.log.StorageType;
import cn.uc.gamesdk.log.LogType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class LogUploader {
	private static int maxUploadKb = 10;
	
	// bit 1: error logs, bit 2: stat logs
	private static int logFlags = 0;
	
	public static void setMaxUploadKb(int maxKb) {
		maxUploadKb = maxKb;
	}
	
	public static boolean isErrorEnabled() {
		return (logFlags & 1) != 0;
	}

	public static boolean isStatEnabled() {
		return (logFlags & 2) != 0;
	}
	
	public static void setLogFlags(int flags) {
		logFlags = flags;
	}
	
	private static Thread uploadThread = null;
	static boolean uploading = false;  
	
	public static void startUpload(){
		if(!uploading && logFlags > 0){
			uploading = true;
			uploadThread = new Thread(new UploadTask());
			uploadThread.start();			
		}
	}
	
	static void uploadLogs(StorageType storage, LogType logType)
    {
        int typeCode;
        SdkResponse response;
        switch(logType){
        case ERROR:{
        	typeCode = 1;
        	break;
        }case STAT:{
        	typeCode = 2;
        	break;
        }default:
        	typeCode = 0;	
        }
        
        String logPath = GameLogger.buildLogPath(logType, storage);
        if(logPath == null){
        	return;
        }
        
        File logDir = new File(logPath);
        if((logDir == null) || (!logDir.canWrite()) ) {
            return;
        }
         
        if(!logDir.exists()) {
            logDir.mkdirs();
        }
        
        File[] files = logDir.listFiles();
        ArrayList logFiles = selectLogFiles(files, logType);
        String content = readLogContent(logFiles);
        
        if((content != null) && content.length() > 0) {
            SdkLogger.logMessage("UploadLogCtrl", "uploadLogs", "upload log " + logType.ordinal() + " content:" + content);
            response = sendLogs(content, typeCode);
            if(response.isSuccess()) {
                deleteUploadedFiles(logFiles);
            }
        }
    }
	
	private static String readLogContent(ArrayList unuploadedFiles){
		String logContent;
		if(unuploadedFiles.size() == 0) {
			logContent = "";
		}else {
			StringBuffer bf = new StringBuffer();      //store log records
				
			File curFile;  
			for(int i = 0;i < unuploadedFiles.size();i++){
				curFile = (File) unuploadedFiles.get(i);
				String strTemp;        
				BufferedReader localBufferedReader = null;
				try {  
					localBufferedReader = new BufferedReader(new FileReader(curFile), 1024);  
					while((strTemp = localBufferedReader.readLine()) != null){  
						if((strTemp.split("`").length == 8) || (strTemp.split("`").length == 6) || (strTemp.split("`").length == 7)){
							bf.append(strTemp + "\r\n");   //analyze logline,filter error log line	
						}
					}      			  		    
				}catch(Exception ex){
					System.err.println("read log file exception:" + ex.getMessage());
				}finally{
					if(localBufferedReader != null){
						try {
							localBufferedReader.close();
						}catch(Exception e){
						}
					}
				}    				
			}
			
			logContent = GzipUtils.compress(bf.toString());			
		}
		
		return logContent;		
	}

	private static SdkResponse sendLogs(String  content,int logLevel){
		LogData d = new LogData();
		d.setContent(content);
		d.setLogType(logLevel);    		
		SdkResponse sdkResponse = SdkHttpWorker.syncPostWithUrl(ServerUrls.getHostUrl(), "system.sdklog", d); 
		return sdkResponse;
	}
	
	private static void deleteUploadedFiles(ArrayList unuploadedlogFiles){
		if(unuploadedlogFiles.size() != 0){
			for(int i = 0;i < unuploadedlogFiles.size();i++){
				File delFile = (File) unuploadedlogFiles.get(i);
				SdkLogger.logMessage("UploadLogCtrl", "deleteUploadedLogFile", "delete log file:" + delFile.getName());
				delFile.delete();
			}
		}
	}
	
	private static ArrayList selectLogFiles(File[] logFiles,LogType logType){
		long max = 1024*maxUploadKb;
		long totalSize = 0;
		ArrayList<File> unuploadedFiles = new ArrayList<File>(); //only contain file which need to be uploaded
		String currentFileName = GameLogger.buildFileName(logType);
		
		for(int i = 0;i < logFiles.length;i++){
			File curFile = logFiles[i];
			if(curFile.isFile() && (!currentFileName.equals(curFile.getName()))){
				unuploadedFiles.add(curFile);
				totalSize += curFile.length();
			}
			if(totalSize >= max){
				break;
			}
		}
		return unuploadedFiles;
	}

}
