/*
 * Draws the value frame + delta as digits through NumberRenderer, sized from the digit layout row
 * chosen by variant. The constructors set base and variant, and setVariant recomputes width and
 * height; setFrame changes the value that paint draws each frame.
 */
package unnamed;

public class BattleSprite extends Component {
	public BattleSprite(int base) {
		this.base = base;
		this.setVariant(0);
		init();
	}

	public BattleSprite(int base, int variant) {
		this.base = base;
		this.setVariant(variant);
		init();
	}

	public BattleSprite(int base, int variant, int mode) {
		this.base = base;
		this.setVariant(variant);
		this.mode = mode;
		init();
	}

	private void init() {
		this.setAlpha(255);
		visible = true;
	}

	private void updateOffsets() {
		// Width covers base digit cells, each one scaled layout width plus scale apart, minus the
		// trailing gap: a scaled layout width of 6 with base 5 gives (6+1)*5-1 = 34.
		width = (UiUtil.scaleX(NumberRenderer.digitLayouts[variant][2]) + scale)
				* base - scale;
		height = UiUtil.scaleX(NumberRenderer.digitLayouts[variant][3]);
	}

	public void setVariant(int variant) {
		this.variant = variant;
		updateOffsets();
	}

	@Override
	protected void paint(Graphics g) {
		int posX = x;
		int posY = y;
		int offset = 1;
		if (directional) {
			if (delta > 0) {
				variant = 2;
				if (animated) {
					NumberRenderer.drawNumberInSlot(x + 2, y, variant, g);
				}
			} else if (delta < 0) {
				variant = 1;
				if (animated) {
					NumberRenderer.drawNumberInSlot(x + 2, y, variant, g);
				}
			} else {
				variant = 0;
			}
		}
		// Mode 1 draws from the top-left corner with offset 0; any other mode passes the
		// bottom-right corner and offset 1.
		if (mode == 1) {
			offset = 0;
		} else {
			posX = x + width;
			posY = y + height;
		}
		UiImageTable.frameImage.setAlpha(this.getAlpha());
		NumberRenderer.drawNumberWithOffset(frame + delta, posX, posY, variant,
				scale, offset, false, g);
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrame() {
		return frame;
	}

	private boolean directional;
	private int frame;
	private int variant;
	private int scale = 1;
	private int base;
	private int mode;
	private boolean animated;
	private int delta;
}
