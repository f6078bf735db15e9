package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

import java.util.List;

public final class OptionPickerListener implements DialogInterface.OnClickListener {
    final cr owner;
    final List items;
    final String title;

    public OptionPickerListener(final cr owner, final List items, final String title) {
        this.owner = owner;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The last item means no choice: the label shows the title alone and cr.f receives null.
        if (which == this.items.size() - 1) {
            owner.c.setText(title);
            cr.f(owner, null);
        } else {
            // Any other item passes the code looked up for its name to cr.f and appends the name
            // to the title.
            final AreaLookup thirdPartApi = AreaLookup.getInstance(owner.getContext());
            cr.f(owner, thirdPartApi.codeOf((String) this.items.get(which)));
            owner.c.setText(title + (String) this.items.get(which));
        }
        dialog.cancel();
    }
}
