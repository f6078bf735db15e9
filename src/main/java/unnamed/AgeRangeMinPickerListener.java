package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class AgeRangeMinPickerListener implements DialogInterface.OnClickListener {
    final cr owner;
    final String[] options;

    public AgeRangeMinPickerListener(final cr owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last option means no lower bound. Every other option must be an integer string, or
        // the parseInt calls below throw.
        if (which == this.options.length - 1) {
            cr.c(owner, null);
        } else {
            cr.c(owner, this.options[which]);
        }
        // The label reads min-max, with the anyAge string in place of a missing bound, e.g.
        // "18-25", "18-" + anyAge, or anyAge + "-25".
        final StringBuilder sb = new StringBuilder();
        if (cr.b(owner) != null) {
            sb.append(cr.b(owner));
            sb.append("-");
            if (cr.d(owner) != null) {
                final int maxAge = Integer.parseInt(cr.d(owner));
                // A minimum above the maximum clears the maximum, e.g. min 30 with max 25 shows
                // "30-" + anyAge.
                if (Integer.parseInt(cr.b(owner)) > maxAge) {
                    cr.d(owner, null);
                    sb.append(owner.getContext().getString(StringRes.anyAge));
                } else {
                    sb.append(cr.d(owner));
                }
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
        owner.a(cr.b(owner), "");
    }
}
