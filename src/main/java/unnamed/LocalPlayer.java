package unnamed;

/**
 * The player's own unit: its carried load and walk points, the equipment of its two slot sets,
 * and its regeneration over time. localInstance is the one the game plays.
 */
public class LocalPlayer extends Config3 {
	
	public static LocalPlayer localInstance = new LocalPlayer();

	public boolean moving;
	public int baseStatus;
	public int flagMask;
	public int load;
	public int wp;
	public int displayMode;
	public int selectedValue = -1;
	public SkillTable sessionId;
	public Currency[][] equipSlots = { new Currency[0], new Currency[0] };
	public Dialog2 popupOpen = new Dialog2();
	
	int idleTicks, regenTicks;
	
	int sitState = -1;
	
	@Override
	public int getMaxMp() {
		return Game2.instance.getMpLimit();
	}
	
	public static int localCount;
	
	public SkillSlot[][] skillGrid;

	@Override
	public int getBaseMaxHp() {
		return isInTown() ? Battle2.getInstance().townMaxHp : Battle2.getInstance().baseMaxHp;
	}
	
	@Override
	public int getBaseMaxSp() {
		return Battle2.getInstance().baseMaxSp;
	}

	/**
	 * The character's exp toward its next level (getJob), as the result and stats screens read it
	 * (getMp); the field mp is what skills cost, which the stat rules cap at maxMp.
	 */
	public int experience;

	@Override
	public int getMp() {
		return experience;
	}
	
	void updateSitState() {
		
		// Cycles sitState from -1 to 0 to 2 and back to -1.
		if(sitState < 0) {
			
			if(alive && active) {
				active = false;
				setMotion("Dead");
				collide = false;
				sitState = 0;
			}
			
		} else if(sitState == 0) {
			
			if(alive) {
				active = false;
			} else {
				setMotion(1);
				sitState = 2;
				active = true;
			}
			
		} else {
			sitState = -1;
		}
	}
	
	@Override
	public void update(AdManager game) {
		super.update(game);
		
		regenerate();
		
		updateSitState();
	}

	/**
	 * regenerates hp and sp over time, at shorter intervals while sitting or sleeping
	 */
	void regenerate() {
		if(this == localInstance && ! frozen && ! alive && ! Dialog.instance.isOpen()) {
			if((Dialog.instance == null || ! Dialog.instance.isOpen())
					&& (WorldScene.instance == null || ! WorldScene.instance.isOpen())) {

				int hpInterval = 8000, spInterval = 16000;

				// The "SitDown StandUp" and "Sleep to GetUp" actions shorten the intervals to 5000
				// and 10000.
				if(action.startsWith("SitDown StandUp") || action.startsWith("Sleep to GetUp")) {
					hpInterval = 5000;
					spInterval = 10000;
				}

				idleTicks += AdManager.frameDelta;

				// The modulo keeps the overflow, e.g. idleTicks 8010 becomes 10 and gives 1 hp.
				if(idleTicks > hpInterval) {
					idleTicks %= hpInterval;
					addHp(1);
				}

				regenTicks += AdManager.frameDelta;

				if(regenTicks > spInterval) {
					regenTicks %= spInterval;

					addSp(1);
				}
			}
		}
	}
}
