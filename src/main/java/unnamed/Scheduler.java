package unnamed;

import java.util.Vector;

/**
 * Runs one exchange with the game server off the game's thread: each handler of the list takes
 * its turn (writes its request, reads the answer). isFinished tells the game's thread that the
 * exchange is over; complete takes it back and hands on what failed in it.
 */
public class Scheduler implements Runnable {
    private AuthSession session;
    private Vector handlers;
    private volatile boolean running;
    private volatile boolean finished;
    private Exception error;

    public void start(AuthSession session, int mode, Vector handlers, boolean once) {
        this.session = session;
        this.handlers = handlers;
        this.finished = false;
        this.error = null;
        this.running = true;
        new Thread(this).start();
    }

    public void run() {
        try {
            for (int i = 0; i < this.handlers.size(); i++) {
                ((Updatable) this.handlers.elementAt(i)).update(AdManager.instance);
            }
        } catch (Exception e) {
            this.error = e;
        }
        this.finished = true;
    }

    public boolean isIdle() {
        return !this.running;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void complete() throws Exception {
        this.finished = false;
        this.running = false;
        Exception e = this.error;
        this.error = null;
        if (e != null) {
            throw e;
        }
    }
}
