/*
 * Stores key/name pairs in two parallel arrays searched linearly. put appends at size without
 * growing, so the capacity given at construction bounds the number of puts; the no-argument
 * constructor gives capacity 0. With duplicate keys lookup returns the first one added.
 */
package unnamed;

final class GuideNameMap
{
    final MapGuide owner;
    private String[] keys;
    private String[] values;
    private int size;

    public GuideNameMap(MapGuide owner)
    {
        this.owner = owner;
        this.keys = new String[0];
        this.values = new String[0];
        this.size = 0;
    }

    /**
     * size keeps its default 0 here.
     */
    public GuideNameMap(MapGuide owner, int capacity)
    {
        this.owner = owner;
        this.keys = new String[capacity];
        this.values = new String[capacity];
    }

    public void put(String key, String name)
    {
        this.keys[this.size] = key;
        this.values[this.size] = name;
        this.size += 1;
    }

    /**
     * Returns defaultValue unchanged when the key is absent.
     */
    public String lookup(String key, String defaultValue)
    {
        for (int idx = 0; idx < this.size; idx++) {
            if (this.keys[idx].equals(key))
            {
                defaultValue = this.values[idx];
                break;
            }
        }
        return defaultValue;
    }
}
