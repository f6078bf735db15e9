package unnamed;

public class InfoPainter {
    public static void drawConfirmBox(int a0, String[] a1, int[] a2, int[] a3, String[] a4, int a5, int a6, Bitmap2[] a7, Canvas2 a8, int a9) { }
}
