/*
 * Renders three overlays for an actor during its pass: afterimages kept in a ring buffer, a
 * pulsing glow fog while fading, and a white fog that flashes for a set duration. rebuild starts
 * recording afterimages, activate or startTrail start the glow, reset or startFade start the
 * flash, and clear stops all three. The shared fog settings are used by Actor.render as well.
 */
package unnamed;

public class TrailEffect implements Renderable {

	static int fadeInterval = 100;

	static Vector2 sharedPaint = new Vector2();

	/**
	 * Ring buffer arrays of length capacity; entry i of live sits at (head + i) % capacity, and
	 * new entries go in front of head.
	 */
	Vector3[] positions;
	float[] angles;
	int[] skinIds, colorIndices, lifeTimes;

	Matrix offset = new Matrix();
	/**
	 * -1 is idle, 0 records a new afterimage on each draw, and 1 only shrinks the buffer.
	 */
	int trailIndex = -1;
	Actor owner;
	boolean fading;

	int count, duration, delay;

	int elapsed;

	int head;

	int capacity, tail, live;

	TrailEffect(Actor owner) {
		this.owner = owner;
	}

	void drawHitFlash(AdManager game) {

		final Vector3 pos = owner.position;

		if(owner.figure == null || owner.sprite == null) {
			trailIndex = -1;
			return;
		}

		float p = Geometry.distance(Camera2.instance.eye, pos);

		sharedPaint.setRange(0, p);
		sharedPaint.setColor(0x202060);
		game.getCanvas().setFog(sharedPaint);

		// Moves the owner to pass 3 for this frame.
		owner.drawPass = 3;

		owner.figure.setBlendMode(0x20);

		for(int i = 0; i < live; i ++) {
			int j = (head + i) % capacity;

			offset.setIdentity();
			offset.translate(positions[j].getX(), positions[j].getY(), positions[j].getZ());

			offset.rotate(0, 1, 0, angles[j]);
			offset.scale(owner.drawScale, owner.drawScale, owner.drawScale);
			// Each draw takes 15 from an entry's life, so one written at 60 is drawn at alpha 45,
			// 30, 15, then 0.
			lifeTimes[j] -= 15;

			float alpha = Math.max(0, lifeTimes[j]);

			owner.figure.setAlpha(alpha);

			if(owner.sprite != null) {
				owner.figure.bindAnim(owner.sprite, skinIds[j]);
			}

			owner.figure.setFrame(colorIndices[j] + 0);

			if(owner.figure != null) {
				game.getCanvas().draw(owner.figure, offset);
			}
		}

		owner.figure.setBlendMode(0);
		owner.figure.setAlpha(100.0F);

		game.getCanvas().setFog(null);

		if(trailIndex == 0) {
			int k = head;

			// One pass with i = 1 and delta = 0, so each new entry equals the owner's current
			// position and color index.
			for(int i = 1; i <= 1; i++) {
				int delta = 1 - i;

				live = Math.min(live + 1, capacity);

				head = StringUtil.wrap(head - 1, 0, capacity - 1);

				int n = head;

				lifeTimes[n] = 60;

				angles[n] = owner.angle;

				skinIds[n] = owner.frameIndex;

				if(live == 1) {
					// first entry: copy the current state
					positions[n].set(owner.position);
					colorIndices[n] = owner.colorIndex;
					break;
				}

				// blend with the previous head
				int m = k;

				positions[n].setX((owner.position.getX() * i + positions[m].getX() * delta) / 1);
				positions[n].setY((owner.position.getY() * i + positions[m].getY() * delta) / 1);
				positions[n].setZ((owner.position.getZ() * i + positions[m].getZ() * delta) / 1);

				colorIndices[n] = (owner.colorIndex * i + colorIndices[m] * delta) / 1;

			}

			// Recording stops once the action length set by rebuild has elapsed in frame time.
			tail -= AdManager.frameDelta;

			if(tail <= 0) {
				trailIndex = 1;
			}
		} else {
			// After recording, live drops by one per draw until it reaches 0 and the effect goes
			// idle.
			-- live;

			if(live <= 0) {
				trailIndex = -1;
			}
		}
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	@Override
	public void render(AdManager g, Canvas2 ctx, int pass) {
		if(pass == 3 && trailIndex >= 0) {
			drawHitFlash(g);
		}

		// The glow and the flash share the owner's current draw pass.
		if(pass == owner.drawPass) {
			if(fading) {
				drawTrail(g);
			}

			if(duration > 0) {
				tick(g);
			}
		}
	}

	void allocate(int size) {
		this.capacity = size;

		positions = new Vector3[size];
		angles = new float[size];
		skinIds = new int[size];
		colorIndices = new int[size];
		lifeTimes = new int[size];
		for(int i = 0; i < size; i ++) {
			positions[i] = new Vector3();
		}
	}

	public void rebuild() {

		// Storage for 10 entries is allocated on the first call only; later calls reuse it.
		if(capacity == 0) {
			allocate(10);
		}

		trailIndex = 0;

		head = 0;

		live = 0;

		tail = owner.getActionLength() * 1;
	}

	void tick(AdManager g) {
		Canvas2 paint = (Canvas2) g.graphics;
		elapsed += AdManager.frameDelta;
		// White fog in alternate 100 ms windows: elapsed 0 to 99 is lit and 100 to 199 is not,
		// until duration ends.
		if(elapsed / fadeInterval % 2 == 0) {
			sharedPaint.setColor(0xffffff);
			paint.setFog(sharedPaint);
		}
		if(elapsed >= duration) {
			duration = 0;
		}
	}

	void reset() {
		elapsed = 0;
		duration = 500;
	}

	void drawTrail(AdManager g) {
		// A delay of -1 from activate never counts down; a nonnegative delay ends the glow once it
		// passes below zero.
		if(delay >= 0) {
			delay -= AdManager.frameDelta;
			if(delay < 0) {
				fading = false;
				return;
			}
		}
		Canvas2 paint = (Canvas2) g.graphics;
		float p = Geometry.distance(Camera2.instance.eye, owner.position);
		// count wraps every 1000 ms, so the fog range swings around the eye distance p in a
		// repeating cycle.
		count = (count + AdManager.frameDelta) % 1000;
		sharedPaint.setRange(1, p + 3 * MathUtil.sin(180 * count / 1000));
		sharedPaint.setColor(0xFFF45C);
		paint.setFog(g.effectsDisabled() ? null : sharedPaint);
	}

	public void startFade() {

		reset();

		// An active owner that can attack plays Diffence if it has it; otherwise it gets motion 5.
		// Either way stateCode becomes 6.
		if(owner.active) {

			if(owner.canAttack) {
				if(owner.hasAction("Diffence")) {
					owner.setMotion("Diffence");
				}
			} else {
				owner.setMotion(5);
			}

			owner.stateCode = 6;
		}
	}

	public void activate() {
		fading = true;
		delay = -1;
	}

	/** Stops the glow, the flashing and the afterimages at once. */
	public void clear() {
		fading = false;
		duration = 0;
		trailIndex = -1;
	}

	public void startTrail(int d) {
		fading = true;
		delay = d;
	}

    // Read by the callers under these names.
    public boolean active;
}
