package unnamed;

import com.nd.commplatform.entry.NdSex;

public class UserProfile2
{
  private int minAge;
    private int maxAge;
    private NdSex sex;
    private String industry;
    private String city;
    
    /**
     * -1 and NdSex.NULL mark minAge, maxAge and sex as unset. industry and city start null.
     */
    public UserProfile2()
    {
        this.minAge = -1;
        this.maxAge = -1;
        this.sex = NdSex.NULL;
    }
    
    public int getMinAge()
    {
        return this.minAge;
    }
    
    public NdSex getSex()
    {
        return this.sex;
    }
    
    public String getIndustry()
    {
        return this.industry;
    }
    
    public int getMaxAge()
    {
        return this.maxAge;
    }
    
    public String getCity()
    {
        return this.city;
    }
    
    public void setMinAge(final int minAge)
    {
        this.minAge = minAge;
    }
    
    public void setSex(final NdSex sex)
    {
        this.sex = sex;
    }
    
    public void setIndustry(final String industry)
    {
        this.industry = industry;
    }
    
    public void setMaxAge(final int maxAge)
    {
        this.maxAge = maxAge;
    }
    
    public void setCity(final String city)
    {
        this.city = city;
    }
}
