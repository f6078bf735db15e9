/*
 * Binds a TitledDataItem to an NdMessageListItem row. bind fills the text fields from the item,
 * sets the visibility of a from the highlight flag, alternates the background by position and
 * starts a user icon load. MessageIconCallback fills in the picture later. clear puts the row back
 * into its placeholder state.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.widget.NdMessageListItem;

public class MessageItemHolder extends ViewHolder {

    protected NdMessageListItem view;
    protected TitledDataItem item;
    protected ResultCallback iconLoader;

    public MessageItemHolder(NdMessageListItem view,
            TitledDataItem item) {
        this.view = view;
        this.item = item;
    }

    private void updateBackground() {
        // Even positions, such as 0 and 4, get the even background; odd ones get the other.
        if (getPosition() % 2 == 0) {
            view.setBackgroundResource(DrawableRes.listItemBgEven);
        } else {
            view.setBackgroundResource(DrawableRes.listItemBgOdd);
        }
    }

    /**
     * Calls cancel on the running loader and drops the reference. bind and clear do this first, so
     * a row never holds the loader of earlier data.
     */
    private void cancelIconLoad() {
        if (iconLoader != null) {
            iconLoader.cancel();
            iconLoader = null;
        }
    }

    protected void setDefaultIcon() {
        view.d.setImageResource(DrawableRes.defaultPortrait);
    }

    public void bind(Object data) {
        cancelIconLoad();
        item.setData(data);

        view.b.setText(item.getTitle());
        view.c.setText(item.getDisplaySubtitle());
        view.e.setText(item.getDetail());
        view.a.setVisibility(item.isDisplayHighlighted()
                ? View.VISIBLE
                : View.INVISIBLE);
        updateBackground();

        loadIcon(item.getIconId(), item.getIconChecksum());
    }

    protected void loadIcon(String url, String name) {
        // The default portrait is set first, so it stays until the callback brings a bitmap. It
        // also stays when the url is null and no request is made. A null checksum is sent as "".
        setDefaultIcon();
        if (url != null) {
            if (name == null) {
                name = "";
            }
            AccountManager2.getInstance().loadUserIcon(url, name,
                    DeviceUtil2.getIconSize(view.getContext()), view.getContext(),
                    iconLoader = new MessageIconCallback(this));
        }
    }

    public void clear() {
        cancelIconLoad();
        item.setData(null);

        view.b.setText(StringRes.itemPlaceholder);
        view.c.setText("");
        view.e.setText("");
        view.a.setVisibility(View.INVISIBLE);
        updateBackground();
        setDefaultIcon();
    }

}
