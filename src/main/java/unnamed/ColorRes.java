package unnamed;

/** The SDK's colours. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int balance_amount = unnamed.R.color.nd_balance_amount;
    public static final int blankText = unnamed.R.color.nd_blank_text;
    public static final int blank_background = unnamed.R.color.nd_blank_background;
    public static final int buttonText = unnamed.R.color.nd_button_text;
    public static final int checkedText = unnamed.R.color.nd_checked_text;
    public static final int emptyHint = unnamed.R.color.nd_empty_hint;
    public static final int list_background = unnamed.R.color.nd_list_background;
    public static final int rowEven = unnamed.R.color.nd_row_even;
    public static final int rowOdd = unnamed.R.color.nd_row_odd;
    public static final int uncheckedText = unnamed.R.color.nd_unchecked_text;
}
