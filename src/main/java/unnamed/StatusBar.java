/*
 * Draws a compact panel for one actor: a frame, a gradient HP bar with a red trail that drains
 * toward the current HP, a second bar for sp, both numbers, the name, a bubble-state icon and a
 * party badge. setActor chooses the actor, and without one only the frame is drawn. The two
 * gradient bars are offscreen sprites built once in the constructor and freed in dispose, which
 * must follow the last paint.
 */
package unnamed;

public class StatusBar extends Component {
	public static final int WIDTH = CanvasUtil.scaleX(89);
	public static final int HEIGHT = CanvasUtil.scaleX(31);
	private static final int trackLength = CanvasUtil.scaleX(58);
	private static final int trackThickness = CanvasUtil.scaleX(3);
	/**
	 * One-shot: paint draws the pulse once and clears the flag, so callers must set it again for
	 * each frame that should flash.
	 */
	public boolean flashing;
	/**
	 * HP value the red trail currently reaches; it lags behind drops and jumps straight up on
	 * gains.
	 */
	private int shownValue;
	private Actor target = null;
	/**
	 * State passed to GameTables.findFreeCell and replaced by its result on each paint.
	 */
	private int animState = -1;
	private Sprite frame;
	private Sprite rankIcon;
	private Sprite badgeIcon;
	private Sprite fillBar;
	private Graphics fillCanvas;
	private Sprite dimBar;
	private Graphics dimCanvas;

	public StatusBar() {
		focusable = false;
		width = WIDTH;
		height = HEIGHT;
		setAlpha(127);
		frame = UiImageTable.imageGroups[2][1];
		rankIcon = UiImageTable.imageGroups[2][3];
		badgeIcon = UiImageTable.imageGroups[2][4];
		// Two bars of track size, filled once with gradients from GameTables.palette and
		// GameTables.shadowColors.
		fillBar = Sprite.create(trackLength, trackThickness);
		fillCanvas = fillBar.getGraphics();
		CanvasUtil.fillGradientStops(fillBar, fillCanvas, GameTables.palette);
		dimBar = Sprite.create(trackLength, trackThickness);
		dimCanvas = dimBar.getGraphics();
		CanvasUtil.fillGradientStops(dimBar, dimCanvas, GameTables.shadowColors);
	}

	public void setActor(Actor target) {
		this.target = target;
	}

	@Override
	protected void paint(Graphics g) {
		// Drawing below uses local coordinates; both branches undo the translate before returning.
		g.translate(screenX, screenY);
		frame.setAlpha(getAlpha());
		CanvasUtil.drawImageRegionScaled(g, frame, 0, 0, width, height, 0, 0, 89, 31, 104, 31);

		if (target == null) {
			g.translate(-screenX, -screenY);
		} else {
			UiImageTable.frameImage.setAlpha(255);
			if (flashing) {
				// Pulses between 64 and 192 over each second: 0 ms gives 64, and 500 ms gives sin
				// 90 = 1, so 192.
				int flashAlpha = (int)(128.0F * MathUtil.sinDeg(180L * (System.currentTimeMillis() % 1000L) / 1000L) + 64.0F);
				AlphaCanvas alphaCanvas = (AlphaCanvas)g;
				alphaCanvas.setBlend(1, 255, flashAlpha);
				CanvasUtil.drawImageRegionScaled(g, frame, 0, 0, width, height, 0, 0, 89, 31, 104, 31);
				alphaCanvas.setBlend(0, 255, 0);
				flashing = false;
			}

			animState = GameTables.findFreeCell(target, animState, fillBar, fillCanvas);
			
			// 真实填充宽度 = 当前点数 * trackLength / 上限
			int hpWidth = trackLength * target.getHp() / target.maxHp;
			int expWidth = trackLength * target.sp / target.maxSp;
			// A nonzero value never shows as an empty bar: a 58-pixel track with maxHp 1000 and 10
			// HP gives 0, which is raised to 1.
			if (target.getHp() > 0 && hpWidth <= 0) hpWidth = 1;
			if (target.sp > 0 && expWidth <= 0) expWidth = 1;

			// 红色尾条逐步减少到当前 HP
			if (shownValue > target.getHp()) {
				// Drains about one pixel's worth of HP per paint: maxHp 1000 on a 58-pixel track
				// steps 17, so a 500 HP loss takes about 30 paints to catch up.
				int step = target.maxHp / trackLength;
				if (step <= 0) step = 1;
				shownValue -= step;
			} else if (shownValue < target.getHp()) {
				// 当前 HP 高于尾条时直接跟上
				shownValue = target.getHp();
			}

			int shownWidth = trackLength * shownValue / target.maxHp;
			if (shownValue > 0 && shownWidth <= 0) shownWidth = 1;
			
			// Holds each width inside the track, so values above the maximum never draw past it.
			if (hpWidth < 0) hpWidth = 0; else if (hpWidth > trackLength) hpWidth = trackLength;
			if (expWidth < 0) expWidth = 0; else if (expWidth > trackLength) expWidth = trackLength;
			if (shownWidth < 0) shownWidth = 0; else if (shownWidth > trackLength) shownWidth = trackLength;
			
			// The red only covers the part of the trail beyond the current HP fill.
			if (shownWidth > hpWidth) {
				g.setColor(Graphics.rgb(255, 0, 0));
				g.fillRect(CanvasUtil.scaleX(30), CanvasUtil.scaleX(18), shownWidth, trackThickness);
			}

			frame.setAlpha(255);
			g.drawRegion(fillBar, CanvasUtil.scaleX(30), CanvasUtil.scaleX(18), 0, 0, hpWidth, trackThickness);
			g.drawRegion(dimBar, CanvasUtil.scaleX(30), CanvasUtil.scaleX(26), 0, 0, expWidth, trackThickness);
			NumberRenderer.drawNumberLeft(target.getHp(), CanvasUtil.scaleX(86), CanvasUtil.scaleX(20), g);
			NumberRenderer.drawNumberLeft(target.sp, CanvasUtil.scaleX(86), CanvasUtil.scaleX(28), g);
			CanvasUtil.drawImageRegionScaled(g, frame, 14, 14, 14, 8, 89, 0, 14, 8, 104, 31);
			CanvasUtil.drawImageRegionScaled(g, frame, 14, 23, 15, 8, 89, 8, 15, 8, 104, 31);
			g.setColor(UiTheme.COLOR_WHITE);
			if (false == Config.instance.hideNames || ScreenCapture.instance.pending) {
				g.drawString(target.name, CanvasUtil.scaleX(18), CanvasUtil.scaleX(1) + UiTheme.font.getAscent());
			}
			
			if (target.bubble.isActive() && target.bubble.isShown()) {
				int kind = target.bubble.current().type;
				// Icon row by bubble type: 9, 8 and 7 pick rows 3, 2 and 4, other types below 100
				// row 0, and the rest row 1.
				int iconRow = 0;
				if (kind == 9) {
					iconRow = 3;
				} else if (kind == 8) {
					iconRow = 2;
				} else if (kind == 7) {
					iconRow = 4;
				} else if (kind < 100) {
					iconRow = 0;
				} else {
					iconRow = 1;
				}
				CanvasUtil.drawImageRegionScaled(g, rankIcon, 1, 2, 12, 12, 0, iconRow * 12, 12, 12, 12, 60);
			}
			
			if (PartyManager.instance.memberCount > 0) {
				// Badge row 1 for targetId 2 and row 0 otherwise, drawn only while the party has
				// members.
				int iconRow = target.targetId == 2 ? 1 : 0;
				CanvasUtil.drawImageRegionScaled(g, badgeIcon, 1, 16, 12, 12, 0, iconRow * 12, 12, 12, 12, 24);
			}
			
			g.translate(-screenX, -screenY);
		}
	}

	public Actor getActor() {
		return target;
	}

	@Override
	public void dispose() {
		fillCanvas.dispose();
		fillCanvas = null;
		fillBar.dispose();
		fillBar = null;
		dimCanvas.dispose();
		dimCanvas = null;
		dimBar.dispose();
		dimBar = null;
		AdManager.refresh();
	}
}
