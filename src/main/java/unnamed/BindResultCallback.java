/*
 * Result callback for BindSubmitListener's bind request that shows an error toast with the
 * content's context for any non-zero code and does nothing on success.
 */
package unnamed;

final class BindResultCallback extends ResultCallback {
    final BindSubmitListener listener;

    BindResultCallback(BindSubmitListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i != 0) {
            ErrorToaster.show(this, listener.content.getContext(), i);
        }
    }
}
