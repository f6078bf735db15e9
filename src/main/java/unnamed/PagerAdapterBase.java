/*
 * Abstract base for pager adapters: subclasses supply getCount and isViewForItem and must override
 * the View-based instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException. Each ViewGroup overload casts its argument to View and calls the
 * View form, so overriding the View form covers both. Observers are kept in a DataSetObservable,
 * and titles, state saving and the update hooks default to null or no-ops.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewForItem(View view, Object obj);

    public CharSequence getTitle(int i) {
        return null;
    }

    /**
     * Reached through the ViewGroup overload as well, so a subclass that overrides neither form
     * fails on its first item.
     */
    public Object instantiateItem(View view, int i) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return instantiateItem((View) viewGroup, i);
    }

    public void registerObserver(DataSetObserver dataSetObserver) {
        observable.registerObserver(dataSetObserver);
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public void beginUpdate(View view) {
    }

    public void destroyItem(View view, int i, Object obj) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void beginUpdate(ViewGroup viewGroup) {
        beginUpdate((View) viewGroup);
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        destroyItem((View) viewGroup, i, obj);
    }

    public Parcelable saveState() {
        return null;
    }

    public void unregisterObserver(DataSetObserver dataSetObserver) {
        observable.unregisterObserver(dataSetObserver);
    }

    public void endUpdate(View view) {
    }

    public void setCurrentItem(View view, int i, Object obj) {
    }

    public void endUpdate(ViewGroup viewGroup) {
        endUpdate((View) viewGroup);
    }

    public void setCurrentItem(ViewGroup viewGroup, int i, Object obj) {
        setCurrentItem((View) viewGroup, i, obj);
    }
}
