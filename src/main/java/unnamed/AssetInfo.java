package unnamed;

/**
 * Plain bean with no checks on its values. enabled can be set but has no getter here, so it cannot
 * be read back through this class.
 */
public class AssetInfo {

    private String name;
    private String path;
    private int count;
    private boolean enabled;
    private boolean hidden;
    
    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @param count
     *            要设置的 count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param name
     *            要设置的 name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param enabled
     *            要设置的 enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            要设置的 path
     */
    public void setPath(String path) {
        this.path = path;
    }
    
    public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

    /**
     * @return count
     */
    public int getCount() {
        return count;
    }
}
