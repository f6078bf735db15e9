/*
 * Holds the widgets of one rank layout for RankPanel. RankPanel fills each holder from two of its
 * bind methods and points currentHolder at the holder whose layout is shown.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ButtonHolder {
    final RankPanel owner;

    public View rootView;

    public Button primaryButton;

    public Button secondaryButton;

    public RadioGroup tabGroup;

    public RadioButton tabAllRadio;

    public RadioButton tabFriendRadio;

    public RadioButton tabStrangerRadio;

    public RadioGroup sourceGroup;

    public RadioButton defaultRadio;

    public RadioButton altRadio;

    ButtonHolder(RankPanel owner) {
        this.owner = owner;
    }

}
