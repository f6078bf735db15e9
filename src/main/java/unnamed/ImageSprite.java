/*
 * Draws one sprite scaled to a size-by-size square inside an owner Screen2's area, placed by
 * alignment and offset. Callers set the sprite, owner and size, and optionally offset and
 * alignment, before paint; dispose releases the sprite.
 */
package unnamed;

public class ImageSprite extends ActionSource {

	int size;
	int offsetX;
	int offsetY;
	Sprite sprite;
	Screen2 owner;
	
	int alignX = 0;
	int alignY = 0;
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}
	
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public void setOwner(Screen2 owner) {
		this.owner = owner;
	}
	
	@Override
	protected void paint(Graphics g) {
		// With no sprite nothing is drawn; once a sprite is set, owner must be set too.
		if (sprite == null)
			return;
		
		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		
		int startX = owner.left;
		int startY = owner.top;
		
		// Alignment 1 centres the sprite in the owner, 2 aligns it to the far edge
		if (alignX == 1)
			startX += (owner.width - sprite.getWidth()) / 2;
		else if (alignX == 2)
			startX += owner.width - sprite.getWidth();
		
		// Alignment uses the sprite's native size, not the drawn size. An owner 100 wide with a
		// 40-wide sprite shifts by 30 when centred and 60 at the far edge.
		if (alignY == 1)
			startY += (owner.height - sprite.getHeight()) / 2;
		else if (alignY == 2)
			startY += (owner.height - sprite.getHeight());
		
		CanvasUtil.drawImageRegionScaled(g, sprite, offsetX + startX, startY + offsetY, size, size, 0, 0, spriteWidth, spriteHeight, spriteWidth, spriteHeight);
	}
	
	public void setAlignment(int x, int y) {
		this.alignX = x;
		this.alignY = y;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The owner reference is cleared only when a sprite was present.
		if (sprite != null) {
			sprite.dispose();
			sprite = null;
			owner = null;
		}
	}

}
