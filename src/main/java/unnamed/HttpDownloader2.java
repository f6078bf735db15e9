/*
 * Posts a byte body to a URL and streams the response into a file, reporting progress through an
 * Android Handler. Message codes: 0 with the Content-Length at the start, 2 with the running byte
 * count after each chunk, 3 on success, 1 when the final count differs from Content-Length, 4 when
 * the length is missing or on a general error, 6 when the body stream is null, and 7 when the
 * target directory cannot be prepared. Context, userAgent, createHttpClient and responseCode come
 * from HttpRequester.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpDownloader2 extends HttpRequester {

    /**
     * Returns true only when the whole body was written and its size equals Content-Length.
     * responseCode is 0 with no network, -1 while the request runs, and 2 after a connect timeout,
     * which sends no Handler message.
     */
    private boolean doPostDownload(String url, byte[] data,
                                   final Handler handler, String pathStr, String fileName) {

        boolean isSucc = false;
        DefaultHttpClient httpClient = null;
        StringBuilder log = new StringBuilder();

        // A null body is posted as an empty entity.
        if (data == null) {
            data = new byte[]{};
        }

        if (!ApnUtil.isNetworkConnected(this.context)) {
            this.responseCode = 0;
            return isSucc;
        }

        responseCode = -1;
        try {
            httpClient = this.createHttpClient(this.context, this.userAgent);

            // 生成一个请求对象，设置请求头
            HttpPost httpRequest = new HttpPost(url);
            httpRequest
                    .setHeader("Accept-Encoding", "application/x-www-form-urlencoded");
            log.append("Http Request Post UrlAddr:" + url + "\n");
            ByteArrayEntity entity = new ByteArrayEntity(data);
            httpRequest.setEntity(entity);
            // 使用execute方法发送HTTP请求，并返回HttpResponse对象。
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity respEntity = httpResponse.getEntity();

            long fileSize = respEntity.getContentLength();

            // Zero or unknown length (-1, as with a chunked response) counts as failure, because
            // completion is judged by comparing the bytes received with this value.
            if (fileSize <= 0) {
                SdkLogger.logErrorMessage("HttpDownload",
                        "privateStartDownload", "download file error",
                        "download logger error, fileSize is:" + fileSize);
                handler.sendMessage(Message.obtain(handler,
                        4, 0));
                return false;
            }

            // 如果目标目录不存在则新建一个目录
            try {
                File targetDir = new File(pathStr);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                } else {
                    // A plain file that sits at the directory path is replaced by a directory.
                    if (!targetDir.isDirectory()) {
                        targetDir.delete();
                        targetDir.mkdir();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(Message.obtain(handler,
                        7, 0));
                return false;
            }
            // 无论目标文件是否存在，均重新新建一个
            File targetFile = new File(pathStr + File.separator + fileName);
            // Only a directory at the target path is replaced here. An existing plain file is
            // truncated when FileOutputStream opens it.
            if (targetFile.exists()) {
                if (targetFile.isDirectory()) {
                    targetFile.delete();
                    targetFile.createNewFile();
                }
            }

            FileOutputStream os = new FileOutputStream(targetFile);

            InputStream is = respEntity.getContent();
            // /如果获取不到结果
            if (is == null) {
                SdkLogger
                        .logErrorMessage("HttpDownload", "privateStartDownload",
                                "download file error",
                                "download logger error, getInputStream is null.");
                handler.sendMessage(Message.obtain(handler,
                        6, 0));
                return false;
            }

            // /否则存储在本地文件
            byte[] buf = new byte[1024];
            long revFileSize = 0;
            handler.sendMessage(Message.obtain(handler,
                    0, fileSize));
            // / 这里其实有个隐性的bug，就是在下载的时候，m9文件在第一个包里就有可能出现m9这两个字母，从而导致判断认为是m9文件
            // / 但是这种概率微乎其微，而且如果真的是m9文件，加载的时候也会报错，所以我们暂时可以忽略之
            int pieces = 0;
            while (true) {
                int numRead = is.read(buf);
                // Checked on the first chunk only, because pieces is incremented right after. A
                // body that starts with the m9 marker ends the download with false, sends no
                // Handler message and leaves an empty target file.
                if ((pieces == 0) && M9Codec.isM9Encrypted(buf)) {
                    isSucc = false;
                    SdkLogger.logMessage("HttpDownload", "startDownload",
                            "文件下载是m9加密，不予解决");
                    os.close();
                    is.close(); // 这一步尤其注意了不要落下了
                    return isSucc;
                }
                pieces += 1;
                if (numRead < 0) {
                    break;
                } else {
                    os.write(buf, 0, numRead);
                    revFileSize += numRead;
                    handler.sendMessage(Message.obtain(handler,
                            2, revFileSize));
                }
            }
            os.close();
            is.close(); // 这一步尤其注意了不要落下了

            SdkLogger.logMessage("HttpDownload", "privateStartDownload", ""
                    + revFileSize + "fileSize:" + fileSize);

            // For example, Content-Length 2048 with 2048 bytes received sends 3; 2000 bytes
            // received sends 1 and returns false.
            if (revFileSize == fileSize) {
                handler.sendMessage(Message.obtain(handler,
                        3, 0));
                isSucc = true; // 成功下载
            } else {
                isSucc = false;
                SdkLogger
                        .logErrorMessage("HttpDownload", "privateStartDownload",
                                "download file error",
                                "download logger failed. because revFileSize != fileSize!");
                handler.sendMessage(Message.obtain(handler,
                        1, 0));
            }
        } catch (ConnectTimeoutException ee) {
            ee.printStackTrace();
            isSucc = false;
            responseCode = 2;// 链接超时
            SdkLogger.logErrorMessage("HttpDownload", "privateStartDownload",
                    "download file error",
                    log.toString() + ee.toString().split("\n|\r")[0]);
        } catch (Exception e) {
            isSucc = false;
            handler.sendMessage(Message.obtain(handler,
                    4, 0));
            SdkLogger.logErrorMessage("HttpDownload", "privateStartDownload",
                    "download file error",
                    "install" + log.toString() + e.toString().split("\n|\r")[0]);
        } finally {
            // Runs on every exit after the client is created, including the early returns above,
            // and releases its connections.
            if (httpClient != null) {
                // 非常重要，退出前一定要处理掉
                httpClient.getConnectionManager().shutdown();
            }
        }
        return isSucc;
    }

    /**
     * Runs the whole download on the calling thread and returns its result; progress arrives only
     * through handler.
     */
    public boolean startPostDownload(String url, byte[] data,
                                     final Handler handler, String pathStr, String fileName) {
        return this.doPostDownload(url, data, handler, pathStr, fileName);
    }
}
