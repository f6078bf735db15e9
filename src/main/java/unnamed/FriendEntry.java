/*
 * Plain holder for one friend: uin, name, an info object and an integer state that starts at 0.
 * The name accessors never return null. setName(null) stores an empty string, and getName returns
 * an empty string if no name was set.
 */
package unnamed;

public class FriendEntry
{
    private String uin;
    private String name;
    private com.nd.commplatform.userlist.RemarkUserInfo info;
    private int state;

    public FriendEntry()
    {
        state = 0;
    }

    public String getUin()
    {
        return this.uin;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setInfo(com.nd.commplatform.userlist.RemarkUserInfo info)
    {
        this.info = info;
    }

    public void setUin(String uin)
    {
        this.uin = uin;
    }

    public String getName()
    {
        if (null != name)
        {
            return name;
        }
        return "";
    }

    public void setName(String name)
    {
        if (null != name)
        {
            this.name = name;
        }
        else
        {
            this.name = "";
        }
    }

    public com.nd.commplatform.userlist.RemarkUserInfo getInfo()
    {
        return this.info;
    }

    public int getState()
    {
        return this.state;
    }
}
