package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class AgeRangeMaxPickerListener implements DialogInterface.OnClickListener {
    final cr owner;
    final String[] options;

    public AgeRangeMaxPickerListener(final cr owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last option means no upper bound and stores null.
        if (which == this.options.length - 1) {
            cr.d(owner, null);
        } else {
            cr.d(owner, this.options[which]);
        }
        // The label uses the same min-max format as the minimum picker. The maximum is not
        // compared with the minimum here, e.g. min 30 with max 25 shows "30-25".
        final StringBuilder sb = new StringBuilder();
        if (cr.b(owner) != null) {
            sb.append(cr.b(owner));
            sb.append("-");
            if (cr.d(owner) != null) {
                sb.append(cr.d(owner));
            } else {
                sb.append(owner.getContext().getString(StringRes.anyAge));
            }
        } else if (cr.d(owner) != null) {
            sb.append(owner.getContext().getString(StringRes.anyAge));
            sb.append("-");
            sb.append(cr.d(owner));
        } else {
            sb.append(owner.getContext().getString(StringRes.anyAge));
        }
        owner.b.setText(sb.toString());
    }
}
