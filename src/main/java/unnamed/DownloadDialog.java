/*
 * Shows a dialog that tracks an APK download and opens the package installer when it completes.
 * onCreate builds the layout in code, then starts a DownloadThread with this dialog and its
 * handler. setTotalSize must run before updateProgress, since it picks the unit (KB or MB) and
 * stores the total in that unit. updateProgress takes the bytes done so far and redraws only when
 * the whole percent changes. At 100 percent it chmods filePath and launches the installer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class DownloadDialog extends Dialog {

	protected Context context;
	protected String url;
	/**
	 * Used by updateProgress for chmod and the installer intent; it must be set before progress
	 * reaches 100.
	 */
	protected String filePath;

	LinearLayout infoLayout;
	ProgressBar progressBar;
	Button retryButton;
	private Button cancelButton;
	TextView percentText;
	TextView sizeText;
	TextView tipText;
	TextView failText;
	

	protected String fileName;

	/**
	 * Expressed in units of unitSize, not in bytes.
	 */
	private double totalSize;
	private double downloadedSize;
	private int unitSize = 1024;

	private String unit;
	/**
	 * The last whole percent drawn; the bar and texts are only redrawn when this changes.
	 */
	private int lastPercent = 0;
	
	protected int maxRetries = 7;
	
	private final java.text.NumberFormat percentFormat = java.text.NumberFormat
			.getPercentInstance();
	/**
	 * Prints at most two decimals and drops trailing zeros, so 1.5 gives "1.5" and 3.0 gives "3".
	 */
	private final java.text.DecimalFormat sizeFormat = new java.text.DecimalFormat(
			"###.##");

	protected boolean running = true;

	/** Set when a download has ended, so that it may be tried again. */
	boolean done;

	/** The folder for the file; without one the thread picks the storage. */
	protected String saveDir;

	protected Thread downloadThread;

	public DownloadDialog(Context context, String url) {
		super(context);
		this.url = url;
	}
	
	/**
	 * Example: 3145728 bytes is above 1048576, so unitSize becomes 1048576, the unit becomes MB
	 * and totalSize becomes 3.0; 512000 bytes gives 500.0 KB.
	 */
	public void setTotalSize(double totalSize) {
		if (totalSize > 1048576) {
			unitSize = 1024 * 1024;
			unit = "MB";
		} else {
			unitSize = 1024;
			unit = "KB";
		}
		this.totalSize = totalSize / unitSize;
	}

	/**
	 * 修改文件读写权限
	 */
	public void chmodFile(String permission, String path) {

		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(command);
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检查SD卡是否有足够空间
	 */
	public boolean hasEnoughSpace(long updateFileSize) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		String pathName = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		try {
			StatFs statFs = new StatFs(pathName);
			long nTotalBlocks = statFs.getAvailableBlocks();
			long nBlocSize = statFs.getBlockSize();
			long nAvailaBlock = nTotalBlocks * nBlocSize;
			if (nAvailaBlock > updateFileSize) {
				return true;
			}
		} catch (RuntimeException t) {
			return false;
		}
		return false;
	}

	/**
	 * Continuing the 3 MB example, 1572864 bytes gives downloadedSize 1.5, percent 0.5, so the bar
	 * shows 50 and the texts read "1.5MB/3MB" and "50%".
	 */
	public void updateProgress(double downloadSize) {
		this.downloadedSize = downloadSize / unitSize;
		double percent = downloadedSize / totalSize;
		if (lastPercent != (int) (percent * 100)) {
			progressBar.setProgress((int) (percent * 100));
			sizeText.setText(sizeFormat.format(downloadedSize) + unit + "/"
					+ sizeFormat.format(totalSize) + unit);
			percentText.setText(percentFormat.format(percent));
			lastPercent = (int) (percent * 100);
		}
		// download finished: make the file readable and start the installer
		if (lastPercent == 100) {
			chmodFile("644", filePath);
			File file = new File(filePath);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The new-task flag lets the installer start from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			getContext().startActivity(intent);
			dismiss();
		}
	}

	/**
	 * Handed to the download thread in onCreate.
	 */
	Handler handler = new DownloadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		tipText = new TextView(getContext());
		tipText.setPadding(10, 10, 0, 0);
		tipText.setText("正在获取下载文件大小，请稍候...");
		linearLayout.addView(tipText, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
		progressBar.setPadding(10, 0, 10, 0);
		LayoutParams progressBarLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.setMargins(0, 10, 0, 0);
		progressBarLayoutParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressBarLayoutParams);
		linearLayout.addView(progressBar);
		
		infoLayout = new LinearLayout(getContext());
		
		percentText = new TextView(getContext());
		percentText.setPadding(10,0,0,0);
		percentText.setText("0%");
		infoLayout.addView(percentText, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		sizeText = new TextView(getContext());
		LayoutParams sizeTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sizeTextParams.setMargins(50, 0, 0, 0);
		infoLayout.addView(sizeText, sizeTextParams);
		// Reuses the progress bar's params, so the info row gets the same top margin and
		// centering.
		linearLayout.addView(infoLayout, progressBarLayoutParams);
		
		failText = new TextView(getContext());
		failText.setText("很抱歉下载失败，请检查网络后重新下载");
		LayoutParams failTextParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		failTextParams.setMargins(20, 10, 0, 0);
		// Stays hidden until a failure is shown.
		failText.setVisibility(View.GONE);
		linearLayout.addView(failText,failTextParams);
		
		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(10, 10, 10, 5);
		
		retryButton = new Button(getContext());
		retryButton.setText("重新下载");
		retryButton.setOnClickListener(new RetryClickListener(this));
		
		cancelButton = new Button(getContext());
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new CancelClickListener2(this));
		// Each button gets weight 1, so the two split the row's width equally.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
		buttonLayoutParams.gravity = Gravity.CENTER;
		buttonLayout.addView(retryButton,buttonLayoutParams);
		buttonLayout.addView(cancelButton,buttonLayoutParams);
		
		linearLayout.addView(buttonLayout);

		setContentView(linearLayout);

		Window window = getWindow();
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// The constructor does not store the context, so it is filled here before the thread needs
		// it.
		context = getContext();

		// A new thread starts each time onCreate runs.
		downloadThread = new DownloadThread(this, context, handler, url);
		downloadThread.start();
	}

	
}
