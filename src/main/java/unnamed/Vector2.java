package unnamed;

public class Vector2 {
    public void release() { }
    public void setColor(int a0) { }
    public void setDetail(int a0) { }
    public void setMode(int a0) { }
    public void setOffset(float a0, float a1) { }
    public void setRange(float a0, float a1) { }
    public void setRange(int a0, float a1) { }
    public void setScale(float a0) { }
}
