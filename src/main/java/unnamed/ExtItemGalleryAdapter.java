/*
 * Gallery adapter over an ExtItem array. getView creates a square ImageView or reuses one,
 * cancelling the load left on a reused view. It then shows the default icon for the item's type
 * and starts a user or app icon load whose GalleryIconCallback is tagged on the view and kept in
 * loaders. cancelLoads cancels every tracked callback at once, which ExtItemBinder does before
 * each bind and clear. setItems must run before the first getView, because getView indexes items.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ExtItemGalleryAdapter extends BaseAdapter {
	private Context context;
	ExtItem[] items;
	ExtItemSource source;

	public ExtItemGalleryAdapter(Context ctx) {
		context = ctx;
	}

	private List loaders = new ArrayList();
	
	private void loadItemIcon(int pos, ExtItem item, ImageView view) {
		// The default icon for the type is shown immediately, before any load result.
		if (item.type == 0) {
			view.setImageResource(DrawableRes.defaultUserIcon);
		} else if (1 == item.type) {
			view.setImageResource(DrawableRes.defaultAppIcon);
		} else {
			view.setImageResource(0);
		}
		// Without a URL only the default icon is shown and no callback is tracked.
		if (item.iconUrl == null) {
			return;
		}
		if (item.iconKey == null) {
			// A missing key is stored back on the item as empty before the load starts.
			item.iconKey = "";
		}
		GalleryIconCallback rc = new GalleryIconCallback(this, view, pos);
		AccountManager2 am = AccountManager2.getInstance();
		view.setTag(rc);
		loaders.add(rc);
		
		if (item.type == 0) {
			am.loadUserIcon(item.iconUrl, item.iconKey, 
				DeviceUtil2.getIconSize(context), context, rc);
		} else if (1 == item.type) {
			am.loadAppIcon(item.iconUrl, item.iconKey, 1, context, rc);
		}
		
		return;
	}

	private int getIconSize() {
		Context ctx = context;

		Resources res;
		if (ctx == null) {
			res = Resources.getSystem();
		} else {
			res = ctx.getResources();
		}
		// Converts 30 dp to pixels and rounds up, e.g. 45 px at density 1.5. Without a context the
		// system display metrics are used.
		return (int) Math.ceil(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 30.0F, res.getDisplayMetrics()));
	}

	public void cancelLoads() {
		for (Iterator iter = loaders.iterator(); iter.hasNext();) {
			((ResultCallback) iter.next()).cancel();
		}

		// loaders grows by one per tracked load until it is emptied here.
		loaders.clear();
		return;
	}

	public void setItems(ExtItem[] items, ExtItemSource source) {
		this.items = items;
		this.source = source;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the ExtItem.
		return i;
	}

	@Override
	public long getItemId(int i) {
		// Ids count down from Integer.MAX_VALUE, e.g. position 2 gives 2147483645.
		return Integer.MAX_VALUE - i;
	}

	private static Gallery.LayoutParams createLayoutParams(int size) {
		return new Gallery.LayoutParams(size, size);
	}

	@Override
	public View getView(int pos, View imageView, ViewGroup parent) {
		ImageView view = (ImageView) imageView;

		if (view == null) {
			view = new ImageView(context);
			int size = getIconSize();
			view.setLayoutParams(createLayoutParams(size));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// A reused view may still carry the callback of the item it showed before; that
			// callback is cancelled and untagged before this position's load starts.
			ResultCallback rc = (ResultCallback) view.getTag();
			if (rc != null) {
				rc.cancel();
				view.setTag(null);
			}
		}

		loadItemIcon(pos, items[pos], view);
		return view;
	}
	
}
