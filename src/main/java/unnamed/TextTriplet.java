/*
 * Holds three strings as a plain mutable bean. Each starts null, and the setters store the given
 * value without checks.
 */
package unnamed;

public class TextTriplet {
  private String first;
  private String second;
  private String third;

  public String getFirst() {
    return first;
  }

  public void setFirst(String name) {
    first = name;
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
}
