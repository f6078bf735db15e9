package unnamed;

import java.util.Vector;

/** A mail that goes about the field as an actor: its body and the handles it is addressed to. */
public class MailForm extends Actor {
    public final Vector recipients = new Vector();
    public String body;

    public void setBody(String body) {
        this.body = body;
    }
}
