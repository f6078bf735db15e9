/*
 * Holds one user row: base user info, an EntryData action, a label, an id, a message, a checked
 * flag and a position. checked starts false and position starts 0; every other field starts null.
 * The setters store values as given without checks, so null user info or a null message is
 * accepted and is returned later by the matching getter.
 */
package unnamed;

import com.nd.commplatform.entry.NdBaseUserInfo;

public class UserEntry {
  private NdBaseUserInfo userInfo;
  private EntryData action;
  private String label;
  private String id;
  private MessageContent message;
  private boolean checked = false;
  private int position = 0;

  public NdBaseUserInfo getUserInfo() {
    return userInfo;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setAction(EntryData action) {
    this.action = action;
  }

  public void setUserInfo(NdBaseUserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  /** The last message the user wrote. */
  public MessageContent getMessage() {
    return message;
  }

  public void setMessage(MessageContent message) {
    this.message = message;
  }

  public EntryData getAction() {
    return action;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public boolean isChecked() {
    return checked;
  }
}
