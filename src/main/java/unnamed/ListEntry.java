/*
 * Holds a primary and a secondary label, a note and an EntryData payload for one list entry. All
 * four are mutable, unchecked and null until set.
 */
package unnamed;

public class ListEntry {
  private String primaryLabel;
  private String secondaryLabel;
  private EntryData payload;
  private String note;

  public String getSecondaryLabel() {
    return secondaryLabel;
  }

  public void setPayload(EntryData payload) {
    this.payload = payload;
  }

  public void setPrimaryLabel(String primaryLabel) {
    this.primaryLabel = primaryLabel;
  }

  public EntryData getPayload() {
    return payload;
  }

  public void setSecondaryLabel(String secondaryLabel) {
    this.secondaryLabel = secondaryLabel;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }
}
