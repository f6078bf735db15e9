/*
 * Mutable record of title, description, priority, id and icon key, used as the category held by
 * CategoryEntry; it has no logic beyond accessors.
 */
package unnamed;

public class TitledItem
{
    private String title;
    private String description;
    /**
     * Set to 0 by the constructor, which matches the field default; setPriority accepts any int.
     */
    private int priority;
    /**
     * id and iconKey get no constructor setup, so id starts at 0 and iconKey at null until set.
     */
    private int id;
    private String iconKey;
    
    public TitledItem()
    {
        this.priority = 0;
    }
    
    public int getPriority()
    {
        return this.priority;
    }
    
    public String getTitle()
    {
        return this.title;
    }
    
    public void setPriority(final int priority)
    {
        this.priority = priority;
    }
    
    public void setTitle(final String title)
    {
        this.title = title;
    }
    
    public String getDescription()
    {
        return this.description;
    }
    
    public void setDescription(final String description)
    {
        this.description = description;
    }

    public int getId()
    {
        return this.id;
    }
    
    public void setId(final int id)
    {
        this.id = id;
    }

    public String getIconKey()
    {
        return this.iconKey;
    }
    
    public void setIconKey(final String iconKey)
    {
        this.iconKey = iconKey;
    }
}
