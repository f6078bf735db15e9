/*
 * Rebuilds a custom event entry from a Parcel: createFromParcel delegates to readCustomEvent,
 * which consumes the fields in the writer's order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdCustomEvent;

public class CustomEventCreator implements Parcelable.Creator<NdCustomEvent>
{
    @Override
    public NdCustomEvent createFromParcel(final Parcel parcel) {
        return this.readCustomEvent(parcel);
    }
    
    @Override
    public NdCustomEvent[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Reads the long passed to setTime first, then type, title and content strings, then an int
     * count; the long must come from readLong, since reading it as an int would misalign every
     * later field.
     */
    public NdCustomEvent readCustomEvent(final Parcel parcel) {
        final NdCustomEvent ndCustomEvent = new NdCustomEvent();
        NdCustomEvent.setTime(ndCustomEvent, parcel.readLong());
        NdCustomEvent.setType(ndCustomEvent, parcel.readString());
        NdCustomEvent.setTitle(ndCustomEvent, parcel.readString());
        NdCustomEvent.setContent(ndCustomEvent, parcel.readString());
        NdCustomEvent.setCount(ndCustomEvent, parcel.readInt());
        return ndCustomEvent;
    }
    
    public NdCustomEvent[] createArray(final int n) {
        return null;
    }
}
