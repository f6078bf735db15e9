package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in: the support library's FragmentActivity (outside code; Maven serves it only as an AAR),
 * with only the members that the program's handler calls: whether it is stopped, the real stop,
 * and its fragments' pending actions and resume.
 */
public class FragmentActivity extends Activity {
    /** The fragments of this activity: actions posted to run, and the resume that follows them. */
    public static class Fragments {
        private final java.util.ArrayList<Runnable> pending = new java.util.ArrayList<Runnable>();
        public boolean resumed;

        public void post(Runnable action) {
            pending.add(action);
        }

        public boolean execPendingActions() {
            boolean ran = !pending.isEmpty();
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
            return ran;
        }

        public void dispatchResume() {
            resumed = true;
        }
    }

    public final Fragments mFragments = new Fragments();
    public boolean mStopped;
    public boolean mReallyStopped;

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
        mReallyStopped = false;
    }

    public void doReallyStop(boolean retaining) {
        mReallyStopped = true;
    }
}
