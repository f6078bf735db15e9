/*
 * Holds one on-screen character's state, its network serialization, movement and drawing. The game
 * calls update once per tick: it runs the death and revive transitions and then stepTowardTarget
 * while a path is set. render runs in passes 2 and 3, projects the position at most once per
 * frame, picks the figure and blend mode, and leaves the owned TrailEffect and BattleContext to
 * add their own effects. The read and write methods share a layout of fields followed by a
 * QuestState footer, and the packet writers put a true flag and a short code before that body.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

public class Actor extends Entity implements Updatable, Renderable, Controllable {
	
	/**
	 * Scratch vector shared by all actors; it holds the view-space point only until the next
	 * projection.
	 */
	private static Vector3 tmpVec = new Vector3();

    /**
     * Chosen once at class load from AdManager.highRes, so changing highRes later does not change
     * these values.
     */
    public static int baseFrames = AdManager.highRes ? 20: 10, 
    	frameOffset = baseFrames;

    public static float baseSize = AdManager.highRes ? 28: 25, 
    	sizeLimit = baseSize;

    public static float sizeMid = baseSize, sizeEnd = sizeMid;
	
	public static boolean debugMode;
    
    public static int frameStep = AdManager.highRes ? 2 : 1;
    
    private int moveX, pathIndex;

    private float moveSpeed, pathProgress;
    
	public String title = "";
    public String subtitle = "";
    
    public int effectId;
    
    public int stance = 0;
    
    public String name = "";
    
    public boolean isNpc;
    
    public int statusFlags;

    public int job = 1;
    
    public String guild = "";

    public byte[][][] tileData;
    
    public int tileIndex;
    
    public long[] timeStamps;
    
    public boolean visible = true, locked, frozen, hidden, canMove, canAttack, alive, busy;

    public float hpPercent = 100, displayPercent = 100;
    
    public int hp = 999;
    
    public int sp = 999;

	public boolean inBattle;

	public Actor targetActor;

	public Battle parentNode;

    protected final Vector3 targetPos = new Vector3();

    public int actorFlags;

	public SlotTable animation = new SlotTable();

	boolean wasDead;

	public int lastHitId = -1;

	public int modeFlag;

	public int respawnTimer = -1;

	public boolean inParty;
	
	int lastFrame;

	public boolean onScreen;

	public boolean visibleName;
	
	public int screenX;
	
	public int screenY;

	/**
	 * Starts at Integer.MAX_VALUE until something assigns a real key.
	 */
	public int sortKey = Integer.MAX_VALUE;

	/**
	 * Built lazily by cacheNameTexture for low-res drawing and dropped by releaseNameTexture when
	 * the name changes or on dispose.
	 */
	Sprite nameTexture;

	public int level;

	public int maxMp;
	
	public int mp, exp, hpRegen, maxHealth, skillId, deathTimer, stateBits;

	public boolean hasPath;
	
	/**
	 * the actor we are following, if any
	 */
	Actor followTarget;
	
    public long lastUpdate;

    public String tag;

	public Vector3 buffs = new Vector3();

    public int targetId;

	public boolean selected;

	public float pathLength;
	
	public final TrailEffect trail = new TrailEffect(this);

	float fadeScale = 1;

	int drawPass = 2;

	public final BattleContext bubble = new BattleContext(this);

	public float offsetY = 0;
	
	public float scale = 1;
	
	/**
	 * Averages the positions of all actors into result. With an empty array result is left
	 * untouched, and with positions (0,0,0) and (2,4,6) it becomes (1,2,3).
	 */
	public static void centroid(Vector3 result, Actor[] list) {

		final int length = list.length;

		if(length == 0) {
			return;
		}

		result.set(0, 0, 0);

		for(int i = 0; i < length; i ++) {
			result.add(list[i].position);
		}

		Geometry.divide(result, result, length);
	}
	
	/**
	 * modeFlag is 1 under a battle node and 0 otherwise; updateScreenPos only shows the actor when
	 * this matches RenderingStep.counter.
	 */
	private void updateMode(AdManager game) {
		modeFlag = parentNode != null ? 1 : 0;
	}
	
	/**
	 * renders the actor's name into a cached sprite
	 * @param actor
	 */
	public static void cacheNameTexture(Actor actor) {

		final String name = actor.name;

		final FontFace font = Font.face;

        // Two extra pixels on each axis leave room for the outline, since the text is drawn at
        // (1,1).
        final int w = font.width(name) + 2;

        final int h = font.height(name) + 2;

        final Sprite bitmap = Sprite.create(w, h);

        // When the allocation list exists, the sprite and its graphics are recorded in it under a
        // label.
        if(HttpClient2.allocations != null) {
        	HttpClient2.allocations.addElement(new Object[] {"name:" + name, bitmap});
        }

		// The sprite is first filled with this key color and setKeyColor then marks it, so only
		// the outlined text stays opaque.
		final int keyColor = Graphics.transparent(2);

		final Graphics g = bitmap.getGraphics();
		
		if(HttpClient2.allocations != null) {
        	HttpClient2.allocations.addElement(new Object[] {"g", g});
        }

		try {
        	g.setColor(keyColor);
        	
			g.fillRect(0, 0, w, h);
			
            g.setAntiAlias(false);
              
			final int color0 = actor.isNpc ? Graphics.rgb(0, 0, 0) : Graphics.rgb(0, 0, 0);
            
            final int color1;
            
            if(actor.isNpc) {
            	color1 = GameConfig.npcNameColor;
            } else if(actor.isNpcActor() && ! actor.isInTown()) {
            	color1 = Graphics.rgb(0, 255, 127);
            } else {
            	color1 = Graphics.rgb(255, 255, 255);
            }

			Font.drawOutlined(g, name, 1, 1, color1, color0);
        } finally {
            g.dispose();
        }

        bitmap.setKeyColor(keyColor);

        bitmap.setCached(true);

        actor.nameTexture = bitmap;
	}

	/**
	 * Projects the position to screen pixels. Setting lastFrame makes render project at most once
	 * per AdManager.frameTime. A point at x = xm lands on the right edge (2w) and x = -xm on the left edge.
	 * With w = 320 and x = xm / 2, screenX is 480.
	 */
	private void updateScreenPos(AdManager game) {

		final Camera2 cam = Camera2.instance;

		lastFrame = AdManager.frameTime;

		final int w = Screen.getWidth() / 2, h = Screen.getHeight() / 2;

		// project our position into view space
		cam.transformPoint(tmpVec, position);

		float tan = MathUtil.tan(cam.fov / 2.0F);

		float x = tmpVec.getX();
		float y = tmpVec.getY();
		float z = tmpVec.getZ();
		
		// half the visible width at this depth
		float xm = z * tan * w / h;

		// The view depth is kept for render, which swaps in the shadow figure once it passes
		// sizeEnd.
		fadeScale = z;
		
		screenX = w + (int) (w * x / xm);
		
		screenY = (int) (h * y / (tan * z)) + h;
		
		// Hidden, fully faded or wrong-mode actors are neither drawn nor named.
		if(displayPercent > 0 && visible && modeFlag == RenderingStep.counter) {
				
			// Free-standing actors that may move are culled: drawn within 2 units past either
			// horizontal edge and nearer than sizeLimit + offsetY, named only inside the edges.
			// Actors under a battle node or with bit 3 of stateBits set are always drawn.
			if(parentNode == null && canMoveNow()) {
					
				onScreen = Math.abs(x) < xm + 2.0F && z < sizeLimit + offsetY;
				
				visibleName = Math.abs(x) < xm - 0.0F && z < sizeLimit + offsetY;
			} else {
			
				onScreen = true;
				
				visibleName = true;
			}
		} else {
			onScreen = false;
			
			visibleName = false;
		}
	}
	
	private void releaseNameTexture() {
		if(nameTexture != null) {
			nameTexture.dispose();
			nameTexture = null;
		}
	}

	public boolean isFrozen() {
		return frozen;
	}

	public int getHp() {
		return hp;
	}

	public int getMaxMp() {
		return maxMp;
	}

	public int getMp() {
		return mp;
	}

	public int getJob() {
		return job;
	}
	
	/**
	 * Runs only when alive is false, so repeated calls do not reset hp or deathTimer again.
	 */
	public void markAlive() {
		if(! alive) {
			alive = true;

			wasDead = false;

			deathTimer = 0;
			
			hp = 0;
		}
	}

	public boolean isNpcActor() {
		return false;
	}

	/**
	 * Draws nothing when names are off, the last projection left visibleName false, or the actor
	 * is frozen and its trail is not fading.
	 */
	public void drawName(AdManager game, Graphics ctx) {
		boolean valid = true;
		
		if(! AdManager.showNames || ! visibleName) {
			valid = false;
		}
		
		// frozen actors only show their name while the trail is active
		if(frozen && ! trail.fading) {
			valid = false;
		}

		if(valid) {
			
			// High-res draws outlined text directly on each call; otherwise the cached texture is
			// built on first use and blitted.
			if(AdManager.highRes) {
				final int w = Font.face.width(name) / 2;
				
				// centered on character
				final int x = screenX - w;
				
				// slightly below
				final int y = screenY + Display.scaleX(12);
				
				final int n = isNpc ? 1 : isNpcActor() && ! isInTown() ? 2 : 0;

				final int color1 = isNpc ? GameConfig.npcNameColor : n == 2 ? Graphics.rgb(0, 255, 127) : Graphics.rgb(255, 255, 255);

				final int color0 = isNpc ? Graphics.rgb(0, 0, 0) : Graphics.rgb(0, 0, 0);

				ctx.setAntiAlias(false);
				
				Font.drawOutlined(ctx, name, x, y, color1, color0);
			} else {
				
				if(nameTexture == null) {
					Actor.cacheNameTexture(this);
				}

				final int w = nameTexture.getWidth() / 2;

				final int x = screenX - w, y = screenY + Display.scaleX(12);
				
				ctx.drawImage(nameTexture, x, y);
			}

		}
	}

	/**
	 * Ignored unless a path is already set or the actor is active. The speed at this moment
	 * becomes pathLength, and any follow target is cleared.
	 */
	public void setTarget(float x, float y, float z) {

		if(hasPath || active) {

			targetPos.set(x, y, z);

			hasPath = true;
			
			followTarget = null;
			
			pathLength = speed;
		}
	}

	/**
	 * Motion 1 is only set when a path was in progress, so repeated calls are harmless.
	 */
	public void flushPath() {
		if(hasPath) {
			hasPath = false;

			setMotion(1);
		}
	}

	/**
	 * followTarget must be set after setPosition, because setPosition goes through setTarget,
	 * which clears it.
	 */
	public void followActor(Actor target) {
		setPosition(target.position);
		followTarget = target;
	}

	/**
	 * Moves pathLength / AdManager.frameRate per call, e.g. pathLength 60 at 30 fps gives 2 units a step.
	 * Only x and z advance, and the facing angle comes from that step. Once the target is within
	 * one step the actor lands on it and the path ends.
	 */
	void stepTowardTarget() {
		if(active) {
			
			// While following, the target moves to the followed actor's position on every step.
			if(followTarget != null) {
				targetPos.set(followTarget.position);
			}

			final float length = pathLength / AdManager.frameRate;

			// distance
			final float dist = Geometry.distance(position, targetPos);

			if(dist <= length) {
				// snap up to target
				targetPos.setY(position.getY());
				
				position.set(targetPos);

				flushPath();
			} else {

				// Motion 2 is set only on change so the walking animation is not restarted every
				// step.
				if(getMotion() != 2) {
					setMotion(2);
				}

				float dx = (targetPos.getX() - position.getX()) / dist * length;

				float dy = (targetPos.getY() - position.getY()) / dist * length;

				float dz = length * ((targetPos.getZ() - position.getZ()) / dist);

				position.add(dx, 0, dz);

				angle = Geometry.angle(dx, dz);
			}
		}
	}
	
	public final void stopMoving() {
		clearMotion();
	}

	@Override
	public void update(AdManager game) {

		// In debug mode nothing updates: no callbacks, state, timers or movement.
		if(debugMode) {
			return;
		}
		
		AdManager.instance.onActorUpdate(this);
		
		updateState();

		bubble.update(game);

		updateMode(game);
	
		if(alive) {
			if(! inBattle) {

				// wasDead makes this switch to the dead motion happen once, and only an active
				// actor switches.
				if(isDeadState() && ! wasDead && active) {
					active = false;
					setMotion("Dead");
					collide = false;
					wasDead = true;
				}
			} else if(deathTimer >= 1000) {
				// In battle, once deathTimer reaches 1000, hpPercent drops 100 / AdManager.frameRate per
				// call. It empties after AdManager.frameRate calls, 30 at 30 fps, and is floored at 0.
				hpPercent -= 100.0F / AdManager.frameRate;
				hpPercent = Math.max(0, hpPercent);
			}

			deathTimer += AdManager.frameDelta;

		} else {
		
			// Reactivates an actor that went through the dead switch, choosing motion 6 under a
			// battle node and motion 1 otherwise; the timers reset on every call in this branch.
			if(wasDead && ! active) {
				active = true;
				
				if(parentNode != null) {
					setMotion(6);
				} else {
					setMotion(1);
				}
			}

			wasDead = false;

			deathTimer = 0;
		}
		
		// With a positive respawnTimer, an active actor that is not alive gets motion 1, turns
		// alive and becomes inactive.
		if(respawnTimer > 0) {
			
			if(active && ! alive) {
				setMotion(1);
				alive = true;
				active = false;
			}
		}
		
		// Movement runs last, after state and mode are updated for this tick.
		if(hasPath) {
			stepTowardTarget();
		}
	}

	@Override
	public String toString() {
		return "PC";
	}

	/**
	 * Writes a true flag, the code and the writeState body, then a footer after that body's own.
	 */
	public void writeHpPacket(int code, DataOutput out) throws IOException {
		out.writeBoolean(true);
		out.writeShort(code);
		writeState(out);
		QuestState.writeFooter(out);
	}

	/**
	 * draws the figure into the given rectangle
	 */
	public void drawSprite(Graphics canvas, int x0, int y0, int x1, int y1) {
		if(figure != null) {
			
			int w = Screen.getWidth() / 2, h = Screen.getHeight() / 2;

			// x1 is halved with integer division before the add, so x0 = 100 and x1 = 51 give cx =
			// 125.
			float cx = x0 + x1 / 2;
			float cy = y0 + y1 / 2;

			// Frame of action 0 at the current time, looped over that action's duration.
			int frame = Geometry.frameAt(AdManager.frameTime % Geometry.durationOf(sprite.getActionLength(0)));

			figure.bindAnim(sprite, 0);

			figure.setFrame(frame);

			final Canvas2 g = (Canvas2) canvas;
			
			Matrix m0 = new Matrix();
			
			m0.scale(1f, -1, -1);
			
			g.setTransform(m0);

			Camera cam = Camera2.instance;

			float aspect = (float) Screen.getWidth() / Screen.getHeight();

			// Half the frustum height at depth 5, where the figure is placed.
			float far = MathUtil.tan(cam.fov / 2.0F) * 5.0F;

			Matrix m1 = new Matrix();

			float xfar = -(aspect * far);

			// Maps the rectangle centre to view x: at the screen centre mx is 0 and at the left
			// edge it is aspect times far.
			float mx = (w - cx) / w * xfar;

			float rise = -1.35f;

			m1.translate(mx + 0.2f, (h - cy) / h * far + rise, -5.0f);

			m1.scale(0.01f, 0.01f, 0.01f);

			g.setViewport(x0, y0, x1, y1);
			try {
				g.draw(figure, m1);
				g.flush();
			} finally {
				// The viewport is restored in finally, so a failed draw does not leave later
				// drawing clipped to this rectangle.
				g.setViewport(0, 0, 1000, 1000);
			}
		}
	}

	@Override
	public void render(AdManager game, Canvas2 g2d, int pass) {
		
		if(pass == 3 || pass == 2) {
			// lastFrame makes the projection and animation update happen once per frame even
			// though both passes call render.
			if(AdManager.frameTime != lastFrame) {
				updateScreenPos(game);

				if(onScreen) {
					updateAnimation();
				}
			}
			
			NativeFigureSource d = figure;
			
			// Distant actors using the gm sprite, other than the player, are drawn as the shadow
			// figure instead.
			if(fadeScale > sizeEnd && sprite == ResourceManager.instance.gmSprite && this != game.getPlayer()) {
				d = ResourceManager.instance.shadowFigure;
			}
			
			// Translucent, shadowed or locked actors move to pass 3; after drawing, drawPass goes
			// back to defaultPass.
			if(displayPercent < 100 || d == ResourceManager.instance.shadowFigure || hasLockFlag()) {
				drawPass = 3;
			}

			trail.render(game, g2d, pass);

			if(effectId != 0) {
				if(onScreen && pass == 3) {
					g2d.setFog(null);
					matrix.setIdentity();
					matrix.translate(position.getX(), position.getY(), position.getZ());
					matrix.rotate(0, 1, 0, Camera2.instance.yaw + 0f);
					matrix.scale(drawScale, drawScale, drawScale);
					Effect effect = StatConverter.instance.getEffect(effectId);
					StatConverter.instance.drawEffect(effect, g2d, matrix, displayPercent, AdManager.frameTime);
				}
			} else {
				if(pass == drawPass) {
					
					drawPass = defaultPass;
					
					if(onScreen) {
						if(d != null) {
							if(sprite != null) {
								d.bindAnim(sprite, frameIndex);
								d.setFrame(colorIndex);
							}
	
							// The lock flag takes blend mode 64, partial fade takes 32, and the
							// rest are drawn opaque at alpha 100.
							if(hasLockFlag()) {
								d.setBlendMode(64);
								d.setAlpha(displayPercent);
							} else if(displayPercent < 100) {
								d.setBlendMode(32);
								d.setAlpha(displayPercent);
							} else {
								d.setBlendMode(0);
								d.setAlpha(100.0F);
							}
	
							// Fog uses the values stored on the previous draw; for example
							// pathProgress 2 at eye distance p gives the range p - 20 to p + 980.
							if(pathProgress > 0 && ! trail.fading) {
								Vector2 vec = TrailEffect.sharedPaint;
								
								float p = Geometry.distance(Camera2.instance.eye, position);
								
								float pos = 10 * pathProgress;
								
								vec.setRange(p - pos, p + (1000 - pos));
								
								vec.setColor(pathIndex);
								
								game.getCanvas().setFog(vec);
							}
							
							// Values from setMoveParams are copied here, so they take effect from
							// the next draw.
							pathIndex = moveX;
							
							pathProgress = moveSpeed;
							
							g2d.draw(d, matrix);
							
							d.setBlendMode(0);
							d.setAlpha(100.0F);
						}
					}
					
					// displayPercent follows hpPercent only after a draw, so the shown fade lags
					// by one drawn frame.
					displayPercent = hpPercent;
				}
		
				g2d.setFog(null);
	
				if(skillId != 0 && pass == 3) {
					if(onScreen) {
						AdManager.instance.drawSkillMarker(g2d, matrix, this);
					}
				}
			}
		}
	}

	/**
	 * Reads name, kind, race, element, rank and group, then a footer; any failure is rethrown
	 * unchecked through sneakyThrow.
	 */
	public void readState(DataInputStream in) {
		try {
			name = QuestState.readString(in);
			kind = in.readUnsignedByte();
			race = in.readUnsignedByte();
			element = in.readUnsignedByte();
			rank = in.readUnsignedByte();
			group = in.readShort();
			QuestState.readFooter(in);
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void writeState(DataOutput out) throws IOException {
		out.writeByte(race);
		out.writeByte(element);
		out.writeByte(rank);
		out.writeShort(group);
		QuestState.writeFooter(out);
	}

	public void writeSkillPacket(short code, DataOutput out) throws IOException {
		out.writeBoolean(true);
		out.writeShort(code);
		writeSkills(out);
		QuestState.writeFooter(out);
	}

	public void setFrozenFlag(boolean ok) {
		
	}

	public void setPathParams(int a, float b) {
		pathIndex = a;
		pathProgress = b;
	}

	public void setMoveParams(int a, float b) {
		moveX = a;
		moveSpeed = b;
	}

	public void writeLevelPacket(int code, DataOutput out) throws IOException {
		out.writeBoolean(true);
		out.writeShort(code);
		writeStats(out);
		QuestState.writeFooter(out);
	}

	public void setPosition(Vector3 position) {
		setTarget(position.getX(), position.getY(), position.getZ());
	}

	public void readStats(DataInputStream in) {
		try {
			// Maximums are floored at 1, so the setHp and setSp clamps always have an upper bound
			// of at least 1.
			maxHp = Math.max(1, in.readInt());
			maxSp = Math.max(1, in.readUnsignedShort());
			hp = in.readInt();
			sp = in.readUnsignedShort();
			QuestState.readFooter(in);
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void writeStats(DataOutput out) throws IOException {
		out.writeInt(maxHp);
		out.writeShort(maxSp);
		out.writeInt(getHp());
		out.writeShort(sp);
		QuestState.writeFooter(out);
	}

	public void setVisibleFlag(boolean ok) {
		// Bit 3 of stateBits is set when the flag is false, and canMoveNow reads that bit
		// inverted.
		stateBits = StringUtil.setBit(stateBits, 3, ! ok);
	}
	
	public boolean canMoveNow() {
		return ! StringUtil.hasBit(stateBits, 3);
	}

	@Override
	public void dispose() {
		stopMoving();
		
		angle = 0;

		releaseNameTexture();
	}
	
	public void writeExpPacket(int code, DataOutput out) throws IOException {
		out.writeBoolean(true);
		out.writeShort(code);
		writeExp(out);
		QuestState.writeFooter(out);
	}
	
	public void readExp(DataInputStream in) {
		try{
			Battle.energy = in.readUnsignedShort();
			// Writer and reader must use the same AuthSession.version test, or the extra int
			// shifts the footer.
			if(AuthSession.version >= 11062210){
				Battle.percentBase = in.readInt();
			}
			QuestState.readFooter(in);
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void writeExp(DataOutput out) throws IOException{
		out.writeShort(Battle.energy);
		if(AuthSession.version >= 11062210){
			out.writeInt(Battle.percentBase);
		}

		QuestState.writeFooter(out);
	}

	public void writeSkills(DataOutput out) throws IOException {
		out.writeShort(job);
		out.writeInt(getMp());
		out.writeByte(AdManager.instance.getChannel());
		QuestState.writeFooter(out);
	}

	public boolean hasLockFlag() {
		return StringUtil.hasBit(stateBits, 2);
	}
	
	public void setLockFlag(boolean ok) {
		stateBits = StringUtil.setBit(stateBits, 2, ok);
	}
	
	public void setSelectedFlag(boolean ok) {
		// Bit 1 of stateBits is written here and read by hasBusyFlag.
		stateBits = StringUtil.setBit(stateBits, 1, ok);
	}
	
	public boolean hasBusyFlag() {
		return StringUtil.hasBit(stateBits, 1);
	}
	
	public boolean isDeadState() {
		return false;
	}
	
	public boolean isMonster() {
		return false;
	}
	
	public boolean isInTown() {
		return false;
	}

	public int getBaseMaxHp() {
		return 0;
	}

	public int getBaseMaxSp() {
		return 0;
	}
	
	public String getTitle() {
    	return kind == 0 ? MessageTable.get(129) : MessageTable.get(130);
    }
	
	public Actor getFollowTarget() {
		return null;
	}

	public int getStatusMask() {
		// skill id without bits 9 and 10
		return skillId & ~0x600;
	}
	
	@Override
	public void applyStatus(int id) {
		
		// For the status id at statusIds[6], a nonzero status mask swaps in the Abnormal action
		// when the actor has one.
		if(statusIds != null && id == statusIds[6]) {
			if(getStatusMask() != 0) {
				int e = findAction("Abnormal");
				if(e >= 0) {
					id = e;
				}
			}
		}
		
		super.applyStatus(id);
	}
	
	public boolean isActive() {
		return active;
	}
	
	public boolean tryUseSkill(String name) {
		boolean ok = active;
		if(ok) {
			setMotion(name);
		}
		return ok;
	}
	
	public void setHp(int hp) {
		// The lower bound is 0 when alive and 1 when not, so alive false with hp -5 stores 1.
		this.hp = StringUtil.clamp(hp, alive ? 0 : 1, maxHp);
	}
	
	public void setHpRaw(int hp) {
		this.hp = hp;
	}

	public void setName(String name) {
		// The cached texture is dropped only when the name really changes, so the next low-res
		// drawName rebuilds it.
		if(! this.name.equals(name)) {
			releaseNameTexture();
		}
		this.name = name;
	}
	
	public void addHp(int delta) {
		setHp(hp + delta);
	}
	
	public void setSp(int sp) {
		this.sp = StringUtil.clamp(sp, 0, maxSp);
	}
	
	public void addSp(int delta) {
		this.sp = StringUtil.clamp(this.sp + delta, 0, maxSp);
	}

	/**
	 * rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
