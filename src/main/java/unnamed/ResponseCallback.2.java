package unnamed;

/**
 * Callback that SdkHttpWorker.syncPostAsync hands to ResponseTask to receive the response.
 */
public interface ResponseCallback
{

    /**
     * 请求操作完成后结果的返回
     */
    void onResult(SdkResponse resultValue);
}
