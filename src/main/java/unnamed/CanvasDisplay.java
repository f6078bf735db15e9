package unnamed;

public class CanvasDisplay {
    public void drawFigure(NativeFigureSource a0, Matrix a1) { }
    public void drawSprite(Sprite2 a0, Matrix a1) { }
    public void endRender() { }
    public void flush() { }
    public void setRenderState(Object a0) { }
    public void setRenderState(RenderState a0) { }
    public void setTransform(Matrix a0) { }
}
