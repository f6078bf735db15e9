/*
 * Static factory that hands callers a fresh data-access object on each call. Every method builds a
 * new instance with its no-argument constructor and keeps no shared state, so two calls never
 * return the same object.
 */
package unnamed;

public class DaoFactory {
	
	public static UcidDao createPlatformIdDao()
	{
        return new UcidDao();
    }
	
	public static GameUserHistoryDao createGameUserHistoryDao()
	{
        return new GameUserHistoryDao();
    }
	
	public static CmccAuthInfoDao createSessionDao()
	{
        return new CmccAuthInfoDao();
    }
	
	public static RexProjDao createGameDao()
	{
        return new RexProjDao();
    }
	
	public static TokenDao createTokenDao()
	{
        return new TokenDao();
    }
	
	public static LegacyDao createLegacyDao()
	{
        return new LegacyDao();
    }
	
	public static LoginRecordDao createLoginRecordDao()
	{
        return new LoginRecordDao();
    }
	
	public static PreferenceDao createPreferenceDao(){
		return new PreferenceDao();
	}
}
