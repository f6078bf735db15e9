/*
 * Reconciles two record lists, remoteItems and localItems, into a list of DifferEntry actions that
 * a subclass then applies. sync loads the local items, builds the diff, and applies it, all under
 * one static lock shared by every subclass, so no two syncs overlap. Subclasses decide which
 * records are the same with isSameItem and which side is newer with compareItems.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SyncBase {

	private static byte [] lock = new byte[0];
	
	protected ArrayList remoteItems;	
	protected ArrayList localItems;
	
	
	//比较
	protected abstract int compareItems(Object obj1, Object obj2);
	
	//获取本地
	protected abstract void loadLocalItems();
	
	//应用差集, 进行数据同步
	protected abstract void applyDiffs(ArrayList diffs);
	
	//判断2条记录是否为同一账号
	protected abstract boolean isSameItem(Object obj1, Object obj2);

	/**
	 * remoteItems must be non-null whenever localItems is, and a null localItems yields an empty
	 * list. Example: remote [A2, B], local [A1, C], with A1 the same item as A2 and
	 * compareItems(A1, A2) < 0, gives update A2 with dbIndex 0, insert B with dbIndex 0, insert C
	 * with dbIndex 1. A comparison of 0 adds no entry but still marks the local item as matched.
	 */
	private ArrayList genDifferSets(){
		ArrayList diffs = new ArrayList();
		
		ArrayList unmTords = new ArrayList();
		
		if(localItems!=null){
			//循环内部存储中的登录历史集合
			for(int i=0; i<remoteItems.size(); i++){
				DifferEntry de = new DifferEntry();
				
				//表示是否存在该账号的标志   true---存在    false---不存在
				boolean exists = false;
				
				//循环表中的备份账号记录
				for(int j=0; j<localItems.size(); j++){
										
					Object uIdRecord_sd = localItems.get(j);
					Object uIdRecord_www = remoteItems.get(i);
					
					//如果判断目前登录账号与账号表中相同
					if(this.isSameItem(uIdRecord_sd, uIdRecord_www)){
						de.action = "update";
						de.data = uIdRecord_sd;	
						exists = true;
						//比较同一个账号的两条记录，决定更新方向 1：sd卡替换内部存储；0：内部存储替换sd卡
						if(this.compareItems(uIdRecord_sd, uIdRecord_www)>0){
							//存在账号，该记录从sd卡更新到内部存储
							de.dbIndex = 1;
							//(备份账号表索引为0，内部存储表为1)
							SdkLogger.logMessage("SyncBase<T>", "genDifferSets", "存在账号，该记录从sd卡更新到内部存储");
							diffs.add(de);							
						}
						else if(this.compareItems(uIdRecord_sd, uIdRecord_www)<0){
							//存在账号，该记录从内部存储更新到sd卡
							de.dbIndex = 0;
							de.data = uIdRecord_www;
							SdkLogger.logMessage("SyncBase<T>", "genDifferSets", "存在账号，该记录从内部存储更新到sd卡");
							diffs.add(de);
						}
						// Records the matched local index, autoboxed so contains(i) later matches
						// by value, so the second loop skips it; the break means each remote item
						// pairs with only its first matching local item.
						unmTords.add(j);						
						break;
					}
				}			
				if(!exists){
					//不存在账号，记录从内部存储插入到sd卡
					SdkLogger.logMessage("SyncBase<T>", "genDifferSets", "不存在账号，该记录从内部存储插入到sd卡");
					de.data = remoteItems.get(i);
					de.dbIndex = 0;
					de.action = "insert";
					diffs.add(de);
				}
			}
			
			//循环自己当前保存的账号集合
			for(int i=0; i<localItems.size(); i++){			
				if(unmTords.contains(i)){
					continue;
				}
				else{
					//不存在账号，该记录从sd卡更新到内部存储
					DifferEntry de1 = new DifferEntry();				
					de1.dbIndex = 1;
					de1.data = localItems.get(i);
					de1.action="insert";
					diffs.add(de1);
					SdkLogger.logMessage("SyncBase<T>", "genDifferSets", "不存在账号，该记录从sd卡更新到内部存储");
				}
			}
		}
		
		return diffs;
	}
	
	
	public void sync(){
		synchronized(lock){
			SdkLogger.logMessage("SyncBase<T>", "sync", "初始化获取登录历史");
			//从数据库获取登录历史。
			this.loadLocalItems();
			//获取两个数据库的差集
			SdkLogger.logMessage("SyncBase<T>", "sync", "获取差集");
			ArrayList diffs = this.genDifferSets();
			SdkLogger.logMessage("SyncBase<T>", "sync", "执行同步操作");
			this.applyDiffs(diffs);
		}
	}
	
}
