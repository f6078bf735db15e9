package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The OK of a touch settings row: takes back what each editor shows into the settings. An
 * editor not made yet, or a field that holds no number, leaves its setting as it was.
 */
class DialogHelper implements DialogInterface.OnClickListener {
    final VirtualKeyPadView settings;

    DialogHelper(VirtualKeyPadView settings) {
        this.settings = settings;
    }

    private static float number(EditText edit, float value) {
        if (edit == null) return value;
        try {
            return Float.parseFloat(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VirtualKeyPadView s = this.settings;
        CameraConfig c = s.stickState;
        s.radius = (int) number(s.sensitivityEdit, s.radius);
        if (s.modeGroup != null) s.selbtEnabled = s.modeGroup.getCheckedRadioButtonId() == 0;
        if (s.layoutGroup != null && s.layoutGroup.getCheckedRadioButtonId() >= 0) {
            c.renderMode = s.layoutGroup.getCheckedRadioButtonId();
        }
        c.interval = (long) number(s.xOffsetEdit, c.interval);
        c.tiltLimit = number(s.yOffsetEdit, c.tiltLimit);
        c.minAngle = number(s.widthEdit, c.minAngle);
        c.maxAngle = number(s.heightEdit, c.maxAngle);
        c.midAngle = number(s.scaleEdit, c.midAngle);
        if (s.invertCheck != null) s.enabled = s.invertCheck.isChecked();
        c.steps = (int) number(s.thresholdEdit, c.steps);
        c.maxSteps = (int) number(s.delayEdit, c.maxSteps);
    }
}
