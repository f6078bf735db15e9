/*
 * On each selection, copies the entries at the chosen index from two parallel lists into
 * host.channel and host.channelName. Both lists must match the spinner's items in order and
 * length, or get throws IndexOutOfBoundsException. PayButtonCallback later copies host.channel
 * into ChargeParams. When nothing is selected, the previous values stay.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SpinnerItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    SpinnerItemSelectedListener(PayStatusView view, ArrayList channelList, ArrayList nameList) {
      host = view;
      channels = channelList;
      names = nameList;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int index, long id) {
      host.channel = (String) channels.get(index);
      host.channelName = (String) names.get(index);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    private PayStatusView host;
    private final ArrayList channels;
    private final ArrayList names;
  }
