/*
 * Long-press handler that shows a short toast with a fixed build label and returns false, so the
 * long press is reported as not consumed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class VersionToastListener
  implements View.OnLongClickListener
{
  private PayActivity activity;

  public VersionToastListener(PayActivity payActivity)
  {
    this.activity = payActivity;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    Toast.makeText(this.activity, "v3.1.40_201207241700", Toast.LENGTH_SHORT).show();
    return false;
  }
}
