package unnamed;

public class RenderState {
    public void setIntensity(float a0) { }
    public void setLevel(int a0) { }
    public void setMode(int a0) { }
}
