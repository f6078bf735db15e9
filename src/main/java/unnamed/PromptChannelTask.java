/*
 * Runnable that calls sendPromptChannel on the given LoginSession; startLogin posts it to the UI
 * thread.
 */
package unnamed;

class PromptChannelTask implements Runnable {
    final LoginSession session;

    PromptChannelTask(final LoginSession session) {
        super();
        this.session = session;
    }

    @Override
    public void run() {
        this.session.sendPromptChannel();
    }
}
