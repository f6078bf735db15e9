package unnamed;

import java.io.Serializable;

public class SubmitForm implements Serializable {
    private Long id;
    private String name;
    private Integer level;
    private String title;
    private String email;
    private Long timestamp;
    private String content;
    private String remark;
    private Integer status = 0;

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
