/*
 * A result callback that ignores every result; logout passes one when refreshing a session.
 */
package unnamed;

final class NoopCallback extends ResultCallback {

    final SdkFacade manager;

    NoopCallback( SdkFacade manager ) {
        this.manager = manager;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // ignore
    }
}
