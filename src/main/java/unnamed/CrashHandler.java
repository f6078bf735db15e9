/*
 * Uncaught-exception handler that logs the failure, shows a toast, waits three seconds, sends the
 * user to the home screen and then ends the process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final Context context;
	CrashHandler(Context context){
		this.context = context;
	}
	
	/**
	 * All steps share one try block, so if logging, the toast, the sleep or starting the home
	 * activity throws, the exit calls are skipped and the new exception is only printed and
	 * logged.
	 */
	public void uncaughtException(Thread thread, Throwable throwable){
		throwable.printStackTrace();
		try{
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.close();
			stringWriter.close();
			SdkLogger.logException("CommonUtil", "handleUncaughtException", new Exception(throwable));
			Exception wrapped = new Exception(throwable);
			wrapped.printStackTrace();
			AppUtil.showToast("很抱歉，程序出现异常，即将退出。");
			Thread.sleep(3000L);
			Intent homeIntent = new Intent("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.HOME");
			homeIntent.setFlags(335544320);
			this.context.startActivity(homeIntent);
			System.exit(0);
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			return;
		}
		catch (Exception e){
			e.printStackTrace();
			SdkLogger.logException("CommonUtil", "handleUncaughtException", e);
		}
	}
}
