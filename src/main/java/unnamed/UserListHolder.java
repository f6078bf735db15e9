/*
 * Binds a DataItem to an NdUserListItem row: text goes into a and c, d shows a check image or
 * nothing, and UserIconCallback later fills b from a user icon load. Only updateBackground sets
 * the row background, and bind does not call it.
 */
package unnamed;

import com.nd.commplatform.widget.NdUserListItem;

public class UserListHolder extends ViewHolder {

    protected NdUserListItem view;
    protected DataItem item = null;
    protected ResultCallback iconLoader;

    public UserListHolder(NdUserListItem view, DataItem item) {
        this.item = item;
        this.view = view;
    }

    private void cancelIconLoad() {
        if (iconLoader != null) {
            iconLoader.cancel();
            iconLoader = null;
        }
    }

    protected void setDefaultIcon() {
        view.b.setImageResource(DrawableRes.defaultPortrait);
    }

    /**
     * Plain bind always shows the row as selected; bindWithSelection is needed to show it
     * unselected.
     */
    public void bind(Object data) {
        bindWithSelection(data, true);
    }

    public void bindWithSelection(Object data, boolean selected) {
        // The earlier loader is cancelled first, so the holder keeps only the loader of the data
        // bound now.
        cancelIconLoad();
        item.setData(data);

        view.a.setText(item.getTitle());
        view.c.setText(item.getDetail());
        setSelected(selected);

        loadIcon(item.getIconId(), item.getIconChecksum());
    }

    protected void loadIcon(String url, String name) {
        // The default portrait shows until the callback brings a bitmap. A null url skips the
        // request, and a null checksum is sent as "".
        setDefaultIcon();
        if (url != null) {
            if (name == null) {
                name = "";
            }
            AccountManager2.getInstance().loadUserIcon(url, name,
                    DeviceUtil2.getIconSize(view.getContext()), view.getContext(),
                    iconLoader = new UserIconCallback(this));
        }
    }

    protected void setSelected(boolean selected) {
        if (selected) {
            view.d.setImageResource(DrawableRes.listItemChecked);
        } else {
            // Clearing the drawable leaves d blank for unselected rows, the same as after clear.
            view.d.setImageDrawable(null);
        }
    }

    public Object getData() {
        // Returns null when item is null, while bind and clear dereference item directly.
        return item != null ? item.getData() : null;
    }

    public void clear() {
        cancelIconLoad();
        item.setData(null);

        view.a.setText(StringRes.itemPlaceholder);
        view.c.setText("");
        view.d.setImageDrawable(null);
        setDefaultIcon();
    }

    public void updateBackground() {
        // Even positions such as 0 and 2 take the even background; odd ones take the other.
        if (getPosition() % 2 == 0) {
            view.setBackgroundResource(DrawableRes.listItemBgEven);
        } else {
            view.setBackgroundResource(DrawableRes.listItemBgOdd);
        }
    }

}
