/*
 * Serializable read-only record of a user's id, name and email. With no setters or constructor,
 * the values can only arrive by field-level means such as deserialization.
 */
package unnamed;

import java.io.Serializable;

public class UserProfile implements Serializable {
    private Long id;
    private String name;
    private String email;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
