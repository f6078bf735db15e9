package unnamed;

/**
 * Callback that SdkHttpWorker.syncPostAsync hands to ResponseTask to receive the response (pay's
 * ResponseCallback is another interface).
 */
public interface ResultCallback4 {

    /**
     * 请求操作完成后结果的返回
     */
    void onResult(SdkResponse response);
}
