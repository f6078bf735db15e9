package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in: the phone's telephony provider (content://telephony), which the SDK asks for the
 * preferred mobile access point. This machine has no SIM and no access points, so the carriers
 * table it answers is empty; nothing is written.
 */
public class TelephonyProvider extends ContentProvider {
    private static final String[] CARRIER_COLUMNS = {"_id", "name", "apn", "proxy", "port", "type"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return new MatrixCursor(projection != null ? projection : CARRIER_COLUMNS);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
