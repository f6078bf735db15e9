/*
 * Holds an index, a label and an enabled flag for one entry. The no-argument constructor leaves
 * the label null, the index 0 and enabled true, and the setters accept any value.
 */
package unnamed;

public class IndexedLabel {
  private String label;
  private int index;
  private boolean enabled = true;

  public IndexedLabel() {
  }

  public IndexedLabel(int i, String label, boolean enabled) {
    this.label = label;
    this.index = i;
    this.enabled = enabled;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getLabel() {
    return label;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
