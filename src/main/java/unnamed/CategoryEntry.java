/*
 * Plain mutable holder pairing a name, detail text and count with a TitledItem category; it has no
 * logic beyond getters and setters.
 */
package unnamed;

public class CategoryEntry
{
    private String detail;
    private String name;
    /**
     * Starts at zero from the constructor; setCount accepts any int, including negatives.
     */
    private int count;
    /**
     * Stored by reference, so later changes to that TitledItem show through getCategory.
     */
    private TitledItem category;
    
    public CategoryEntry()
    {
        this.count = 0;
    }
    
    public TitledItem getCategory()
    {
        return this.category;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public String getDetail()
    {
        return this.detail;
    }
    
    public void setDetail(final String detail)
    {
        this.detail = detail;
    }
    
    public void setName(final String name)
    {
        this.name = name;
    }
    
    public int getCount()
    {
        return this.count;
    }
    
    public void setCount(final int count)
    {
        this.count = count;
    }
    
    public void setCategory(final TitledItem category)
    {
        this.category = category;
    }
}
