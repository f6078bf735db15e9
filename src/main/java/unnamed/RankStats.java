/*
 * Holds a name, a summary and three int figures (level, count and total) as a plain mutable bean.
 * Nothing links the numbers: count is not checked against total, and all ints start at 0.
 */
package unnamed;

public class RankStats {
  private String name;
  private int level;
  private int count;
  private int total;
  private String summary;

  public String getName() {
    return name;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getLevel() {
    return level;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getTotal() {
    return total;
  }

  public String getSummary() {
    return summary;
  }
}
