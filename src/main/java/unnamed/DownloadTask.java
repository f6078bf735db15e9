/*
 * Downloads one file over HTTP on a background thread while showing a horizontal progress dialog,
 * then hands the file to the installer. AsyncTask drives the order: onPreExecute creates the
 * dialog, and doInBackground passes the first string argument to download. Each chunk written is
 * published so onProgressUpdate adds its size to the bar, and onPostExecute dismisses the dialog
 * and calls installApk. The installer object is the Context for the dialog, the private files
 * directory and the install step. download returns null on a non-200 status or any exception, and
 * that null is what reaches installApk.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.galnenia.installer.DownLoadController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask {
    final DownLoadController controller;
    /**
     * Created in onPreExecute on the UI thread; download and updateProgress assume it already
     * exists.
     */
    private ProgressDialog progressDialog;
    private DownLoadController installer;

    public DownloadTask(final DownLoadController controller, final DownLoadController installer) {
        super();
        this.controller = controller;
        this.installer = installer;
    }

    protected File download(final String... array) {
        final String val0 = array[0];
        File file = null;
        HttpClient client = null;
        try {
            final URI uri = new URI(val0);
            final String name = new File(uri.getPath()).getName();
            client = new DefaultHttpClient();
            final HttpGet request = new HttpGet(uri);
            // The 15000 ms timeout applies to opening the connection, not to reading the body.
            final Integer val1 = new Integer(15000);
            client.getParams().setParameter("http.connection.timeout", val1);
            final HttpResponse response = client.execute(request);
            final int statusCode = response.getStatusLine().getStatusCode();
            // The bar's maximum comes from the declared content length and is set before the
            // status code is checked.
            this.progressDialog.setMax((int) response.getEntity().getContentLength());
            final BufferedInputStream bufferedInputStream;
            if (statusCode == 200) {
                String filesDir = this.installer.getFilesDir().getPath();
                boolean useExternalStorage = false;
                // External storage is used only when it is mounted and writable. Otherwise the
                // file goes to the installer's private files directory through openFileOutput, and
                // the returned File is built from that same directory path.
                if (Environment.getExternalStorageState().equals("mounted")
                        && Environment.getExternalStorageDirectory().canWrite()) {
                    filesDir = Environment.getExternalStorageDirectory().getPath()
                            + "/Android/data/com.galnenia.installer";
                    useExternalStorage = true;
                }
                final File dir = new File(filesDir);
                dir.mkdir();
                file = new File(filesDir, name);
                final InputStream content = response.getEntity().getContent();
                bufferedInputStream = new BufferedInputStream(content, 10240);
                BufferedOutputStream out = null;
                try {
                    out = new BufferedOutputStream((useExternalStorage)
                            ? new FileOutputStream(file, false)
                            : this.installer.openFileOutput(name, Context.MODE_PRIVATE), 10240);
                    final byte[] b = new byte[10240];
                    int n;
                    while (-1 != (n = bufferedInputStream.read(b))) {
                        out.write(b, 0, n);
                        // Each published value is the byte count of this read, at most 10240; a
                        // 25000-byte body read in full chunks publishes 10240, 10240 and 4520,
                        // leaving the bar at 25000.
                        this.publishProgress(new Integer[] { n });  // onProgressUpdate()を都度呼ぶ
                    }
                    out.flush();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    bufferedInputStream.close();
                }
                return file;
            }
            file = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            file = null;
        } finally {
            // Runs on success and on failure, after the file streams have already been closed.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return file;
    }

    protected void onFileDownloaded(final File file) {
        this.progressDialog.dismiss();
        this.installer.installApk(file);
    }

    protected void updateProgress(final Integer... array) {
        this.progressDialog.setProgress(this.progressDialog.getProgress() + array[0]);
    }

    @Override
    protected Object doInBackground(final Object... array) {
        return this.download((String) array[0]);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.onFileDownloaded((File)o);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.installer);
        this.progressDialog.setMessage(LocalizedStrings2.getString(59));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setMax(1);
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(final Object[] array) {
        this.updateProgress((Integer[])array);
    }
}
