package unnamed;

public class Drawable2 {
    public Drawable2(Bitmap2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10) { }
    public Drawable2() { }
}
