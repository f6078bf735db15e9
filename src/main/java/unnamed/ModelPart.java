package unnamed;

public class ModelPart {
    public void release() { }
}
