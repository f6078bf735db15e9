package cn.brivalio.middleware.platform.opensky;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenSkyPayReceiverTest {

    private ShadowActivity receive(Intent broadcast) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenSkyPayReceiver(activity, new Intent("launch")).onReceive(activity, broadcast);
        return shadowOf(activity);
    }

    @Test
    public void thirdPartySuccessGivesCodeOneAndErrorGivesCode1000() {
        Intent paid = new Intent("pay.result").putExtra("paymethod", "3rd").putExtra("pay_result", 2);
        ShadowActivity ok = receive(paid);
        assertEquals(Activity.RESULT_OK, ok.getResultCode());
        assertEquals(1, ok.getResultIntent().getIntExtra("code", -1));

        Intent failed = new Intent("pay.result").putExtra("payiserror", 201);
        ShadowActivity error = receive(failed);
        assertEquals(Activity.RESULT_OK, error.getResultCode());
        assertEquals(1000, error.getResultIntent().getIntExtra("code", -1));
    }
}
