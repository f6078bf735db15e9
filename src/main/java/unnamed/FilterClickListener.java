package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.cr;

public class FilterClickListener implements View.OnClickListener {
    final cr owner;

    private FilterClickListener(final cr owner) {
        this.owner = owner;
    }

    /**
     * The second argument is ignored; only owner is kept.
     */
    public FilterClickListener(final cr owner, final GenderPickerListener ignored) {
        this(owner);
    }

    @Override
    public void onClick(final View v) {
        // Matched by identity against owner's views a, b and c; clicks on any other view do
        // nothing.
        if (v == owner.a) {
            cr.a(owner, cr.a(owner));
        } else if (v == owner.b) {
            cr.a(owner, cr.b(owner));
        } else if (v == owner.c) {
            cr.b(owner, cr.c(owner));
        }
    }
}
