/*
 * Handles taps on a settings list owned by a VirtualKeyPadView. Each position 0–10 opens an
 * AlertDialog that edits one setting, seeded with the current value. Each editing widget is
 * created on first use and stored in a field of the view, so the DialogHelper behind the OK button
 * can read it later and the next opening reuses it. A reused widget is first detached from its old
 * dialog, because an Android view can have only one parent.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * One DialogHelper, built from the same view, serves as the OK listener for every dialog this
     * class opens.
     */
    private DialogHelper dialogHelper;
    final VirtualKeyPadView settings;

    OptionItemClickListener(VirtualKeyPadView obj) {
        this.settings = obj;
        this.dialogHelper = new DialogHelper(this.settings);
    }

    /**
     * Returns the widget to store back into the view's field. On the first call it is a new
     * EditText; on later calls it is the same one, removed from its previous parent.
     */
    private EditText prepareEditText(EditText editText, String value, String title) {
        if (editText == null) {
            editText = new EditText(this.settings.getContext());
        } else {
            ViewParent parent = editText.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(editText);
            }
        }
        editText.setText(String.valueOf(value));
        showDialog(editText, title);
        return editText;
    }

    private void showDialog(View view, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.settings.getContext());
        builder.setTitle(title);
        builder.setView(view);
        // Only a positive button is added, and its clicks go to the shared DialogHelper.
        builder.setPositiveButton("OK", this.dialogHelper);
        builder.create();
        builder.show();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String[] labels;
        int count;
        switch (position) {
            case 0:
                // The list position picks both the setting and the dialog title: position n uses
                // VirtualKeyPadView.keyNames[n], so that array needs at least 11 entries.
                this.settings.sensitivityEdit = prepareEditText(this.settings.sensitivityEdit, String.valueOf(this.settings.radius), VirtualKeyPadView.keyNames[position]);
                return;
            case 1:
                if (this.settings.modeGroup == null) {
                    labels = new String[]{LocalizedStrings2.getString(41), LocalizedStrings2.getString(42)};
                    RadioButton[] buttons = new RadioButton[labels.length];

                    // Button ids equal their array index, so the checked id is the choice number.
                    // For example, selbtEnabled false checks id 1, the second label.
                    this.settings.modeGroup = new RadioGroup(this.settings.getContext());
                    for (count = 0; count < buttons.length; count++) {
                        buttons[count] = new RadioButton(this.settings.getContext());
                        buttons[count].setId(count);
                        buttons[count].setText(labels[count]);
                        this.settings.modeGroup.addView(buttons[count]);
                    }
                } else {
                    ViewParent parent = this.settings.modeGroup.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(this.settings.modeGroup);
                    }
                }
                // check runs on every opening, so the dialog always shows the stored value rather
                // than a choice left unconfirmed last time.
                this.settings.modeGroup.check(this.settings.selbtEnabled ? 0 : 1);
                showDialog(this.settings.modeGroup, VirtualKeyPadView.keyNames[position]);
                return;
            case 2:
                if (this.settings.layoutGroup == null) {
                    labels = new String[]{LocalizedStrings2.getString(43), LocalizedStrings2.getString(44), LocalizedStrings2.getString(45)};
                    RadioButton[] buttons = new RadioButton[labels.length];

                    // Same construction as the mode group, with three choices whose ids are 0, 1
                    // and 2.
                    this.settings.layoutGroup = new RadioGroup(this.settings.getContext());
                    for (count = 0; count < buttons.length; count++) {
                        buttons[count] = new RadioButton(this.settings.getContext());
                        buttons[count].setId(count);
                        buttons[count].setText(labels[count]);
                        this.settings.layoutGroup.addView(buttons[count]);
                    }
                } else {
                    ViewParent parent = this.settings.layoutGroup.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(this.settings.layoutGroup);
                    }
                }
                // The layout choice is the stick state's renderMode, which is used directly as a
                // button id.
                this.settings.layoutGroup.check(this.settings.stickState.renderMode);
                showDialog(this.settings.layoutGroup, VirtualKeyPadView.keyNames[position]);
                return;
            case 3:
                // Positions 3–7 edit the stick state's interval, tiltLimit, minAngle, maxAngle and
                // midAngle in that order, each shown as text.
                this.settings.xOffsetEdit = prepareEditText(this.settings.xOffsetEdit, String.valueOf(this.settings.stickState.interval), VirtualKeyPadView.keyNames[position]);
                return;
            case 4:
                this.settings.yOffsetEdit = prepareEditText(this.settings.yOffsetEdit, String.valueOf(this.settings.stickState.tiltLimit), VirtualKeyPadView.keyNames[position]);
                return;
            case 5:
                this.settings.widthEdit = prepareEditText(this.settings.widthEdit, String.valueOf(this.settings.stickState.minAngle), VirtualKeyPadView.keyNames[position]);
                return;
            case 6:
                this.settings.heightEdit = prepareEditText(this.settings.heightEdit, String.valueOf(this.settings.stickState.maxAngle), VirtualKeyPadView.keyNames[position]);
                return;
            case 7:
                this.settings.scaleEdit = prepareEditText(this.settings.scaleEdit, String.valueOf(this.settings.stickState.midAngle), VirtualKeyPadView.keyNames[position]);
                return;
            case 8:
                if (this.settings.invertCheck == null) {
                    this.settings.invertCheck = new CheckBox(this.settings.getContext());
                    this.settings.invertCheck.setText(LocalizedStrings2.getString(2));
                } else {
                    ViewParent parent = this.settings.invertCheck.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(this.settings.invertCheck);
                    }
                }
                // The checkbox reflects the view's enabled flag each time the dialog opens.
                this.settings.invertCheck.setChecked(this.settings.enabled);
                showDialog(this.settings.invertCheck, VirtualKeyPadView.keyNames[position]);
                return;
            case 9:
                // Positions 9 and 10 edit the stick state's steps and maxSteps.
                this.settings.thresholdEdit = prepareEditText(this.settings.thresholdEdit, String.valueOf(this.settings.stickState.steps), VirtualKeyPadView.keyNames[position]);
                return;
            case 10:
                this.settings.delayEdit = prepareEditText(this.settings.delayEdit, String.valueOf(this.settings.stickState.maxSteps), VirtualKeyPadView.keyNames[position]);
                return;
            default:
                // Positions outside 0–10 open no dialog.
                return;
        }
    }
}
