/*
 * Receives either a result response or a cancellation notice from the code that holds it.
 */
package unnamed;

public interface PayCallback2 {
    void onResult(BaseResponse result);
    void onCancel();
}
