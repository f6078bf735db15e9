package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

import java.util.List;

public final class ProvincePickerListener implements DialogInterface.OnClickListener {
    final cr owner;
    final List items;

    public ProvincePickerListener(final cr owner, final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last item clears both the cr.e and cr.f values and blanks the label.
        if (which == this.items.size() - 1) {
            cr.e(owner, null);
            cr.f(owner, null);
            owner.c.setText("");
        } else {
            // Other items store the looked-up code through cr.e and show the name. They then call
            // cr.a with an empty second argument, leaving cr.f as it was.
            final AreaLookup thirdPartApi = AreaLookup.getInstance(owner.getContext());
            cr.e(owner, thirdPartApi.codeOf((String) this.items.get(which)));
            owner.c.setText((CharSequence) this.items.get(which));
            cr.a(owner, (String) this.items.get(which), "");
        }
    }
}
