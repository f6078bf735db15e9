package unnamed;

class DbConstants {  
  
    // DATABASE  
    public static String ucidKey = "DBStaticValuesUCID";  
    public static String dbDir = "/ucgamesdk/db";  
    public static String dbName = "ucgamesdk.db";  
    public static int dbVersion = 1;  
  
    // TableUser  
    public static String userTable = "ucgamesdktableuser";  
    public static String createUserTableSql = new StringBuilder().append("CREATE TABLE ")  
            .append(userTable).append(" (")
            .append("_id").append(" INTEGER PRIMARY KEY, ")
            .append("username").append(" TEXT,")
            .append("password").append(" TEXT,")
            .append("accesstoken").append(" TEXT,")
            .append("refreshtoken").append(" TEXT,")
            .append("lastlogin").append(" INTEGER,")
            .append("autologin").append(" INTEGER,")
            .append("tokenexpiredtimeinsecs").append(" INTEGER);").toString();
    public static final String[] userColumns = {"_id", "username", 
    	"password", "accesstoken", "refreshtoken", "lastlogin", 
    	"autologin", "tokenexpiredtimeinsecs"};
    
    public static String dropUserTableSql = new StringBuilder().append("DROP TABLE IF EXISTS ")  
            .append(userTable).toString();  
  
}
