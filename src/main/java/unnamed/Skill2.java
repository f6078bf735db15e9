package unnamed;

public class Skill2 {
    public String name;
    public byte[] script;
    public int targetType;
}
