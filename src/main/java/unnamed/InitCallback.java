/*
 * Receives the result of the resource update started during initialization and, ignoring its
 * value, reports initialization as finished.
 */
package unnamed;

class InitCallback implements ObjectCallback {
    final InitTask owner;

    InitCallback(InitTask task) {
        owner = task;
    }

    @Override
    public void onValue(Object o) {
        onInitDone((String) o);
    }

    public void onInitDone(String result) {
        SdkInitializer.onInitFinished();
    }
}
