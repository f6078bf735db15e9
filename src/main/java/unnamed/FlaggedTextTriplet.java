/*
 * Holds three strings and a boolean flag as a plain mutable bean. Nothing checks or links the
 * values; the strings start null and the flag starts false.
 */
package unnamed;

public class FlaggedTextTriplet {
  private boolean flagged;
  private String first;
  private String second;
  private String third;

  public String getFirst() {
    return first;
  }

  public void setFirst(String name) {
    first = name;
  }

  public void setFlagged(boolean flag) {
    flagged = flag;
  }

  public String getSecond() {
    return second;
  }

  public void setSecond(String desc) {
    second = desc;
  }

  public String getThird() {
    return third;
  }

  public void setThird(String summary) {
    third = summary;
  }

  public boolean isFlagged() {
    return flagged;
  }
}
