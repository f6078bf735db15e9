/*
 * Supplies the login-record details for SyncBase. loadLocalItems reads both record lists through
 * one LoginRecordDao. isSameItem and compareItems tell the base class which records match and
 * which is newer. applyDiffs writes each resulting DifferEntry into the database opposite the one
 * it came from. Records are DownloadInfo2 objects whose URL holds the username and whose timestamp
 * holds the last login time.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 在两个库之间同步登录记录：比较差异并更新回两个库
 *
 */
public class AccountSyncer extends SyncBase {
    private LoginRecordDao accountDao;
    

    public AccountSyncer(Context context) {
        accountDao = DaoFactory.createLoginRecordDao();
    }

    @Override
    protected int compareItems(Object lhs, Object rhs) {
        return
                compareByLastLogin((DownloadInfo2) lhs, (DownloadInfo2) rhs);
    }
    
    @Override
    protected void loadLocalItems() {
        // Database 0 always fills remoteItems; database 1 fills localItems only while the SD card
        // is enabled, otherwise localItems is null.
        remoteItems = accountDao.listByLastLogin(0);
        if (accountDao.isSdCardEnabled())
            localItems = accountDao.listByLastLogin(1);
        else 
            localItems = null;
    }

    @Override
    protected void applyDiffs(ArrayList diffs) {
        SdkLogger.logMessage("SyncBase<T>", "doSyncJob", "1.x differsets:" + diffs.size());
        // dbIndex names the source side, so an entry from 0 is written to 1 and one from 1 is
        // written to 0; actions other than insert or update, and indexes other than 0 or 1, are
        // skipped.
        for (int i = 0; i < diffs.size(); ++i) {
            DifferEntry x = (DifferEntry) diffs.get(i);
            if (x.action.equals("insert")) {

                if (x.dbIndex == 0) {
                    accountDao.insertAccount((DownloadInfo2) x.data, 1);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((DownloadInfo2) x.data).getUrl()) + "");
                } else if (x.dbIndex == 1) {
                    accountDao.insertAccount((DownloadInfo2) x.data, 0);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((DownloadInfo2) x.data).getUrl()) + "");
                }
            } else if (x.action.equals("update")) {
                if (x.dbIndex == 0) {
                    accountDao.updateAccount((DownloadInfo2) x.data, 1);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((DownloadInfo2) x.data).getUrl()) + "");
                } else if (x.dbIndex == 1) {
                    accountDao.updateAccount((DownloadInfo2) x.data, 0);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((DownloadInfo2) x.data).getUrl()) + "");
                }
            }
        }
    }

    protected boolean sameUsername(DownloadInfo2 a, DownloadInfo2 b) {
        // Exact, case-sensitive match on the username; a null username on the first record throws
        // NullPointerException.
        return ((a.getUrl()).equals(b.getUrl()));
    }

    protected int compareByLastLogin(DownloadInfo2 a, DownloadInfo2 b) {
        // Example: timestamps 200 and 100 give 1, and equal ones give 0; comparing instead of
        // subtracting avoids overflow on long values.
        return a.getTimestamp() > b.getTimestamp() ? 1 : (a.getTimestamp() < b.getTimestamp() ? -1 : 0);
    }

    @Override
    protected boolean isSameItem(Object lhs, Object rhs) {
        return sameUsername((DownloadInfo2) lhs, (DownloadInfo2) rhs);
    }
}
