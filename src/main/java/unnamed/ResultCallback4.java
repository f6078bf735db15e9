package unnamed;

/**
 * Callback that SdkHttpWorker.syncPostAsync hands to ResponseTask to receive the response (the
 * first commit's second ResponseCallback, ResponseCallback.2.java, under its own name: pay's
 * ResponseCallback is another interface).
 */
public interface ResultCallback4 {

    /**
     * 请求操作完成后结果的返回
     */
    void onResult(SdkResponse response);
}
