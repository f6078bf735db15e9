/*
 * Mutable user profile holding age, height, sex, nickname and city, with plain getters and setters
 * and no validation.
 */
package unnamed;

import com.nd.commplatform.entry.NdSex;

public class UserProfile2
{
  private int age;
    private int height;
    private NdSex sex;
    private String nickname;
    private String city;
    
    /**
     * Age and height start at -1 and sex at NdSex.NULL, so these values mark a field never set
     * unless a setter stored the same value; nickname and city start null.
     */
    public UserProfile2()
    {
        this.age = -1;
        this.height = -1;
        this.sex = NdSex.NULL;
    }
    
    public int getAge()
    {
        return this.age;
    }
    
    public NdSex getSex()
    {
        return this.sex;
    }
    
    public String getNickname()
    {
        return this.nickname;
    }
    
    public int getHeight()
    {
        return this.height;
    }
    
    public String getCity()
    {
        return this.city;
    }
    
    public void setAge(final int age)
    {
        this.age = age;
    }
    
    public void setSex(final NdSex sex)
    {
        this.sex = sex;
    }
    
    public void setNickname(final String nickname)
    {
        this.nickname = nickname;
    }
    
    public void setHeight(final int height)
    {
        this.height = height;
    }
    
    public void setCity(final String city)
    {
        this.city = city;
    }
}
