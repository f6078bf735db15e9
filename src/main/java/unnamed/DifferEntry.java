/*
 * One sync change: the source database index, the record, and an insert or update action.
 */
package unnamed;

class DifferEntry {
    //    数据库索引，
    public int dbIndex;
    //    当前对象
    public Object data;
    //    处理动作，插入或者更新
    public String action;
}
