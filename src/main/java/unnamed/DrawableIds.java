package unnamed;

/** The drawables of the selrovan amount screen (SelroVanActivity). */
public final class DrawableIds {
    public static final int background = R.drawable.brivalio_pay_background;
    public static final int closeButtonSelect = R.drawable.brivalio_close_button_select;
    public static final int closeButton = R.drawable.brivalio_close_button;
    public static final int inputBackground = R.drawable.brivalio_input_background;
    public static final int inputButton = R.drawable.brivalio_input_button;
}
