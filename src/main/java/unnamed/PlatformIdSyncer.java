/*
 * Supplies the account ID details for SyncBase, mirroring the login record syncer but with
 * UcidHistory records held by one UcidDao. loadLocalItems fills both lists. isSameItem matches
 * records by exact account, and compareItems orders them by last login time. applyDiffs writes
 * each DifferEntry into the database opposite its source index.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 在两个库之间同步账号ID记录：比较差异并更新回两个库
 *
 */
public class PlatformIdSyncer extends SyncBase {
    private UcidDao platformIdDao;

    public PlatformIdSyncer(Context context) {
        platformIdDao = DaoFactory.createPlatformIdDao();
    }

    @Override
    protected int compareItems(Object lhs, Object rhs) {
        return compareByTime((UcidHistory) lhs, (UcidHistory) rhs);
    }


    @Override
    protected void loadLocalItems() {
        // remoteItems comes from getRecords(0); localItems comes from getAllRecords() and is set
        // only while the SD card is enabled, otherwise it is null.
        remoteItems = platformIdDao.getRecords(0);
        if (platformIdDao.isSdCardEnabled())
            localItems = platformIdDao.getAllRecords();
        else
            localItems = null;

    }

    @Override
    protected void applyDiffs(ArrayList diffs) {
        SdkLogger.logMessage("SyncBase<T>", "doSyncJob", "differ set size:" + diffs.size());
        // An entry from database 0 is written to 1 and one from 1 to 0; other actions and indexes
        // are ignored.
        for (int i = 0; i < diffs.size(); ++i) {
            DifferEntry x = (DifferEntry) diffs.get(i);
            if (x.action.equals("insert")) {

                if (x.dbIndex == 0) {
                    platformIdDao.insertRecord((UcidHistory) x.data, 1);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((UcidHistory) x.data).getAccount()) + "");
                } else if (x.dbIndex == 1) {
                    platformIdDao.insertRecord((UcidHistory) x.data, 0);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((UcidHistory) x.data).getAccount()) + "");
                }
            } else if (x.action.equals("update")) {
                if (x.dbIndex == 0) {
                    platformIdDao.updateRecord((UcidHistory) x.data, 1);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((UcidHistory) x.data).getAccount()) + "");
                } else if (x.dbIndex == 1) {
                    platformIdDao.updateRecord((UcidHistory) x.data, 0);

                    SdkLogger.logMessage("SyncBase<T>", "genDifferSets",
                            "" + (((UcidHistory) x.data).getAccount()) + "");
                }
            }
        }
    }

    protected boolean sameUsername(UcidHistory lhs, UcidHistory rhs) {
        // Case-sensitive, unlike the migration's check; a null account on lhs throws
        // NullPointerException.
        return ((lhs.getAccount()).equals(rhs.getAccount()));
    }

    protected int compareByTime(UcidHistory a, UcidHistory b) {
        // Example: last logins of 300 and 500 give -1; comparing avoids the overflow that a
        // subtracted long cast to int could cause.
        return a.getLastLoginTime() > b.getLastLoginTime() ? 1 :
                (a.getLastLoginTime() < b.getLastLoginTime() ? -1 : 0);
    }

    @Override
    protected boolean isSameItem(Object lhs, Object rhs) {
        return sameUsername((UcidHistory) lhs, (UcidHistory) rhs);
    }
}
