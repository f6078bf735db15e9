/*
 * Serializable holder for a submission's values, such as vendor id, secret, server, amount,
 * action, ticket and channel, set one by one through setters with no getters. gameSeq starts at 0,
 * while the other fields start null.
 */
package unnamed;

import java.io.Serializable;

public class SubmitForm implements Serializable {
    private Long cpId;
    private String secretKey;
    private Integer serverSeq;
    private String action;
    private String description;
    private Long amount;
    private String extinfo;
    private String ticket;
    private Integer gameSeq = 0;
    private Integer promptChannel;

    public void setGameSeq(Integer gameSeq) {
        this.gameSeq = gameSeq;
    }

    public void setCpId(Long cpId) {
        this.cpId = cpId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerSeq(Integer serverSeq) {
        this.serverSeq = serverSeq;
    }

    /**
     * This setter takes a primitive long, so it can never set amount to null.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This setter stores into extinfo, and setChannelId likewise stores into promptChannel, so
     * setter and field names differ.
     */
    public void setExtraInfo(String extinfo) {
        this.extinfo = extinfo;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setChannelId(int promptChannel) {
        this.promptChannel = promptChannel;
    }
}
