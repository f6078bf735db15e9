/*
 * Mutable pair of a key string and a value string with plain getters and setters; both start null
 * and neither setter checks its argument.
 */
package unnamed;

public class KeyValue
{
    private String key;
    private String value;
    
    public String getKey()
    {
        return this.key;
    }
    
    public String getValue()
    {
        return this.value;
    }
    
    public void setKey(final String key)
    {
        this.key = key;
    }
    
    public void setValue(final String value)
    {
        this.value = value;
    }
}
