/*
 * Downloads one URL into a local file on its own thread and reports each stage to the handler as
 * numeric message codes. run() picks a proxy from the network state, builds the HTTP client and
 * checks the response. It then chooses a directory and file name and copies the body in 1 KB
 * reads, sending progress every 2 KB or more. Every exit from the try block onward passes through
 * finally, which sets dialog.done so a retry may start a new thread. An interrupt stops the copy
 * loop between reads and suppresses the error codes.
 */
package unnamed;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class DownloadThread extends Thread {
    // 无法获取文件大小时使用的默认值
    final int defaultFileSize = 2097452;
    // 每隔多少byte报告一次下载进度
    final int reportInterval = (int) (2048);
    
    /**
     * Receives code 0 at start, 1 for progress, and 3, 5 or 6 on failure.
     */
    Handler handler;
    String url;
    Context context;
    private HttpHost proxy = null;
    int resumeSize;
    final DownloadDialog dialog;
    
    DownloadThread(final DownloadDialog dialog, Context context, Handler handler, String url) {
    	this.dialog = dialog;
        this.context = context;
        this.handler = handler;
        this.url = url;
    }
    
    // 根据网络状态设置代理
    private void configureProxy() {
        // The host is null when no system proxy is configured, which leaves proxy null.
        String proxyHost = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        boolean connectedWifi = false;
        
        // 检查wifi是否已开启并已获取到IP地址
        try {
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    boolean wifiEnabled = wifiManager.isWifiEnabled();
                    if (wifiEnabled) {
                        try {
                            // Wi-Fi counts as connected with a nonzero IP address, or when reading
                            // the connection info throws. Any outer failure means not connected.
                            if (wifiManager.getConnectionInfo().getIpAddress() != 0) {
                                connectedWifi = true;
                            }
                        } catch (Exception e) {
                            connectedWifi = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            connectedWifi = false;
        }
            
        // 如果当前未连接wifi且代理存在，启用代理
        if (!connectedWifi && proxyHost != null) {
            // The proxy applies only off Wi-Fi and only when a default proxy is configured, for
            // example on mobile data.
            this.proxy = new HttpHost(proxyHost, proxyPort);
        }    
    }
    
    // 创建HTTP客户端
    private HttpClient createHttpClient() {

        HttpParams httpParams = new BasicHttpParams();
        // The connection must open within 20 s, and each read may then block up to 60 s before
        // SocketTimeoutException, which run() reports as code 3.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 2 * 30 * 1000);
        HttpClientParams.setRedirecting(httpParams, true);
        
        HttpClient httpClient = null;
        try {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));  
            schemeRegistry.register(new Scheme("https", SSLSocketFactory
                    .getSocketFactory(), 443));
                                    
            // One connection per client is enough, since each thread sends a single request.
            ClientConnectionManager ccm = new SingleClientConnManager(httpParams, schemeRegistry);
            httpClient = new DefaultHttpClient(ccm, httpParams);
        } catch (Exception e) {
            // 出错时使用默认客户端
            httpClient = new DefaultHttpClient(httpParams);
        }
        
        return httpClient;
    }
    
    public void run() {
        HttpClient client = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        
        // 配置代理
        configureProxy();
        
        // 获取文件名称
        String fileName = url.substring(url.lastIndexOf("/"));
        
        try {
            HttpResponse response = null;
             
            // 创建支持代理的HTTP客户
            client = createHttpClient();
            if (proxy != null) {
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            
            // 设置HTTP头
            HttpGet request = new HttpGet(url);
            // Only deflate is offered, which matches the one encoding decompressed below.
            request.setHeader("Accept-Encoding", "deflate");

            // 获取数据
            response = client.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 or 206 is reported as code 5, and the finally block still
            // marks the thread done.
            if (statusCode != 200 && statusCode != 206) {
                handler.sendEmptyMessage(5);
                return;
            }
        	HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
            if (inputStream != null && entity.getContentEncoding() != null
                    && "deflate".equalsIgnoreCase(entity.getContentEncoding().getValue())) {
                inputStream = new java.util.zip.InflaterInputStream(inputStream);
            }
            if (inputStream == null) {
                handler.sendEmptyMessage(5);
                return;
            }
            
            // check file size
            int fileSize = (int) entity.getContentLength();
            Log.d("dev", "mProxty =" + proxy);
            Log.d("dev", "mFileSize = " + fileSize);
            // When getContentLength gives -1 (unknown), the total falls back to resumeSize if it
            // is positive, else to defaultFileSize.
            if (fileSize <= 0) {
                if (resumeSize > 0) {
                    fileSize = resumeSize;
                } else {
                    fileSize = defaultFileSize;
                } 
            }
             
            // 决定存放地址，若dialog里已经存有地址则使用，不然用默认
            String path;
            // A directory set on the dialog wins and is created if missing. Otherwise external
            // storage is used when hasEnoughSpace(fileSize) passes, else the app cache.
            if(dialog.saveDir != null) {
            	path = dialog.saveDir;
            	File dir = new File(path);
            	dir.mkdirs();
            } else {
            	if (dialog.hasEnoughSpace(fileSize)) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                else {
                    path = context.getCacheDir().getAbsolutePath();
                } 
            }
            // fileName keeps its leading slash, so a URL ending in /app.apk with path /sdcard
            // gives /sdcard/app.apk.
            String filePath = path + fileName;
            File file = new File(filePath);
             
            // 判断文件是否存在，存在则删除
            if (file.exists() || file.isDirectory()) {
                file.delete();
            }
             
            // 创建文件，失败时改用带前缀的文件名
            boolean ret = file.createNewFile();
            // If creation fails, a second name is tried in the same directory, with a fixed prefix
            // and without fileName's leading slash.
            if (!ret) {
                filePath = path + "/TenpayPrefix" + fileName.substring(1);
                file = new File(filePath);
                file.createNewFile();
            }
             
            Log.d("dev", "file path= " +  filePath);     
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int curSize = 0;
            int lastPos = 0;
            
            // 发送开始下载消息
            Message msg = Message.obtain(handler, 0, fileSize, -1);
            // The handler stores obj as dialog.filePath and arg1 as the progress total.
            msg.obj = filePath;
            handler.sendMessage(msg);
             
            // Interruption is checked only between reads, so a cancel takes effect once the
            // current read returns or times out.
            while (!this.isInterrupted()) {       
                int readSize = inputStream.read(buffer);
                if (readSize <= 0) {
                    break;
                }
                               
                fos.write(buffer, 0, readSize);
                curSize += readSize;
                 
                // Progress is sent once reportInterval bytes have arrived since the last report.
                // With full 1024-byte reads that happens at 2048, 4096 and so on.
                if (curSize - lastPos >= reportInterval) {
                    // 传递更新进度消息
                    Message message = Message.obtain(handler, 1, curSize, -1);
                    handler.sendMessage(message);
                     
                    lastPos = curSize;
                }
            }
            
  		   // download successed
  		   if(!this.isInterrupted()) {
  		      // Sends fileSize as the final amount so progress ends at the total, even when
  		      // fileSize came from a fallback.
  		      Message message = Message.obtain(handler, 1, 
  		      fileSize, -1);
  		      handler.sendMessage(message);
  		   }
            
        } catch (ClientProtocolException e) {
            // Java requires these subclasses to be caught before IOException. Timeouts send 3,
            // protocol and socket errors send 6, and other I/O errors send 5. Each code is held
            // back once cancel or retry has interrupted the thread.
            if(!this.isInterrupted()) {
            	handler.sendEmptyMessage(6);
            }
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            if(!this.isInterrupted()) {
            	handler.sendEmptyMessage(3);
            }
            e.printStackTrace();
        } catch (SocketException e) {
            if(!this.isInterrupted()) {
            	handler.sendEmptyMessage(6);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if(!this.isInterrupted()) {
            	handler.sendEmptyMessage(5);
            }
            e.printStackTrace();
        } finally {
        	// Set before cleanup so a retry is accepted after any exit from the try block.
        	dialog.done = true;
            // 关闭文件流
            if (client != null) {
                // Releases the connection whether or not the body was fully read.
                client.getConnectionManager().shutdown();
            }
             try{
            	 if (fos != null) {
                     fos.close();
                 }
            	 
                 if (inputStream != null) {
                     inputStream.close();
                 }
             } catch (IOException e) {
                 if(!this.isInterrupted()) {
                 	handler.sendEmptyMessage(5);
                 }
             }
        }
    }
}
