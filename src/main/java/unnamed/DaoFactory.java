package unnamed;

public class DaoFactory {
	
	public static PlatformIdHistoryDao createPlatformIdDao()
	{
        return new PlatformIdHistoryDao();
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
	
	public static RexNodeDao createTokenDao()
	{
        return new RexNodeDao();
    }
	
	public static RexFileDao createLegacyDao()
	{
        return new RexFileDao();
    }
	
	public static LoginRecordDao createLoginRecordDao()
	{
        return new LoginRecordDao();
    }
	
	public static RexNodeTaskDao createPreferenceDao(){
		return new RexNodeTaskDao();
	}
}
