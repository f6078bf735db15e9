package nd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the platform server's answer has been handled. */
final class NdWait {
    private NdWait() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the platform server");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A callback that keeps the result it was given. */
    static final class Result extends unnamed.ResultCallback {
        volatile Integer code;
        volatile Object data;

        @Override
        public void onResult(int code, Object data) {
            this.data = data;
            this.code = code;
        }

        int await() throws InterruptedException {
            until(() -> code != null);
            return code;
        }
    }
}
