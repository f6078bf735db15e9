package unnamed;

/**
 * The script controller -- fires the area scripts' on_area, on_trap and
 * on_bat_end events.
 */
public class ScriptController implements Updatable
{
	public static ScriptController current;
	boolean batEndPending = false;
	int trapValue;
	int activeId = -1;
	int[] trapIds;

	public ScriptController()
	{
		ScriptController.current = this;
	}

	@Override
	public void dispose()
	{
		ScriptController.current = null;
	}

	@Override
	public void update(AdManager save)
	{
		// Don't update while an overlay is open.
		if(save.getSceneManager().activeCount() > 0)
			return;

		AreaData gameData = AreaData.get();
		Actor player = LocalPlayer.localInstance;
		int primaryTrapScene;

		// --- pending on_area events ---
		for(primaryTrapScene = 0; primaryTrapScene < gameData.areaCount; primaryTrapScene++)
		{
			if(gameData.enabled[primaryTrapScene] && gameData.areaPending[primaryTrapScene])
			{
				gameData.areaPending[primaryTrapScene] = false;

				if(gameData.hasHandler(primaryTrapScene, "on_area"))
				{
					Script scene = gameData.scriptAt(primaryTrapScene);
					ScriptRunner.instance.call(scene, "on_area", new Object[]{new Integer(StreamUtil.areaCode())});
					return;
				}
			}
		}

		// --- find the trap the player stands in ---
		int trapIndex = -1;
		for(primaryTrapScene = 0; primaryTrapScene < gameData.trapCount; primaryTrapScene++)
		{
			float horizontalDist = Geometry.distance(
				gameData.trapX[primaryTrapScene],
				gameData.trapZ[primaryTrapScene],
				player.position.getX(),
				player.position.getZ());
			float verticalDist = Math.abs(gameData.trapY[primaryTrapScene] - player.position.getY());

			float heightDiff = gameData.trapRadius[primaryTrapScene] - horizontalDist;
			float direction = gameData.trapSign[primaryTrapScene];

			// The sign picks the side of the radius. With radius 5 and distance 3, a sign of 1 is
			// inside because 2 × 1 > 0, and a sign of -1 needs the player outside. The first
			// matching trap wins.
			if(heightDiff * direction > 0.0F && verticalDist < gameData.trapHeight[primaryTrapScene])
			{
				trapIndex = gameData.trapIds[primaryTrapScene];
				break;
			}
		}
		// -1 means the player is in no trap.
		if(primaryTrapScene >= gameData.trapCount)
			primaryTrapScene = -1;

		// Trap changed: remember its data and notify the scripts
		if(trapIndex != this.activeId)
		{
			this.activeId = trapIndex;
			// On leaving a trap, the previous trapIds stay so checkTraps can clear their marks.
			if(primaryTrapScene >= 0)
			{
				this.trapValue = gameData.trapValues[primaryTrapScene];
				this.trapIds = gameData.trapTargets[primaryTrapScene];
			}
			if(checkTraps())
				return;
		}

		if(checkBatEnd(save))
			return;

		// --- pending on_trap events ---
		for(int i = 0; i < gameData.areaCount; i++)
		{
			if(gameData.enabled[i] && gameData.trapPending[i])
			{
				gameData.trapPending[i] = false;
				if(gameData.hasHandler(i, "on_trap"))
				{
					Script scene = gameData.scriptAt(i);
					Object[] trapEvent = {
						new Integer(StreamUtil.areaCode()),
						new Integer(this.activeId),
						new Integer(this.trapValue)
					};
					ScriptRunner.instance.call(scene, "on_trap", trapEvent);
					return;
				}
			}
		}
	}

	/**
	 * Marks the areas listed in {@link #trapIds} for an on_trap event (or
	 * clears the mark when no trap is active), and fires the area script's
	 * on_trap directly when the list contains 0 and the script handles it.
	 *
	 * @return true if the area script's on_trap was fired
	 */
	public boolean checkTraps()
	{
		boolean handled = true;
		AreaData gameData = AreaData.get();

		for(int i = 0; i < gameData.areaCount; i++)
		{
			// Areas named in the trap's list are marked on entering a trap and cleared on leaving
			// one.
			if(gameData.enabled[i] && StringUtil.indexOf(this.trapIds, 0, this.trapIds.length, gameData.ids[i]) >= 0)
			{
				gameData.trapPending[i] = (this.activeId >= 0);
			}
		}

		if(this.activeId >= 0
				&& StringUtil.indexOf(this.trapIds, 0, this.trapIds.length, 0) >= 0
				&& gameData.script != null
				&& gameData.script.hasHandler("on_trap"))
		{
			Object[] trapEvent = {
				new Integer(StreamUtil.areaCode()),
				new Integer(this.activeId),
				new Integer(this.trapValue)
			};
			ScriptRunner.instance.call(gameData.script, "on_trap", trapEvent);
		}
		else
		{
			handled = false;
		}
		return handled;
	}

	/**
	 * Fires the area script's on_area event, re-arms all enabled areas and
	 * stores the resulting event count in {@link FieldScene#areaEventCount}.
	 */
	public void fireAreaEvents()
	{
		AreaData gameData = AreaData.get();
		int eventCount;
		if(AreaData.get().script != null && AreaData.get().script.hasHandler("on_area"))
		{
			// 1 as a base, plus 1 when the area script handles on_area, plus 1 for each enabled
			// area with an on_area handler. If the script handles it and 2 of 3 enabled areas do,
			// the count is 4.
			eventCount = 2;
			ScriptRunner.instance.call(AreaData.get().script, "on_area", new Object[]{new Integer(StreamUtil.areaCode())});
		}
		else
		{
			eventCount = 1;
		}
		for(int i = 0; i < gameData.areaCount; i++)
		{
			if(gameData.enabled[i])
			{
				gameData.areaPending[i] = true;     // re-arm on_area
				gameData.batEndPending[i] = false;  // drop any pending on_bat_end
				gameData.trapPending[i] = false;    // drop any pending on_trap
				gameData.exitArmed[i] = false;
				if(gameData.hasHandler(i, "on_area"))
				{
					eventCount++;
				}
			}
		}
		FieldScene.current.areaEventCount = eventCount;
	}

	/**
	 * Fires a pending on_bat_end event, either the area script's or the first
	 * marked area's.
	 *
	 * @return true if an event was fired
	 */
	public boolean checkBatEnd(AdManager save)
	{
		boolean handled = false;
		// Don't check while an overlay is open.
		if(save.getSceneManager().activeCount() <= 0)
		{
			AreaData gameData = AreaData.get();
			Battle battle = Battle.current;
			// Set by prepareBatEnd() when the area script handles on_bat_end
			if(this.batEndPending)
			{
				ScriptRunner.instance.call(
					AreaData.get().script, "on_bat_end",
					new Object[]{""}
				);
				this.batEndPending = false;
				handled = true;
			}
			else
			{
				for(int i = 0; i < gameData.areaCount; i++)
				{
					if(gameData.enabled[i] && gameData.batEndPending[i])
					{
						gameData.batEndPending[i] = false;
						if(gameData.hasHandler(i, "on_bat_end"))
						{
							Script scene = gameData.scriptAt(i);
							// Fires for the first marked area with a handler. Marks of areas
							// without a handler are still cleared.
							ScriptRunner.instance.call(scene, "on_bat_end", new Object[]{battle.pending});
							return true;
						}
					}
				}
			}
		}
		return handled;
	}

	/**
	 * Marks the area script (if it handles on_bat_end) and all enabled areas
	 * for an on_bat_end event.
	 */
	public void prepareBatEnd()
	{
		AreaData gameData = AreaData.get();
		if(AreaData.get().script != null && AreaData.get().script.hasHandler("on_bat_end"))
			this.batEndPending = true;
		else
			this.batEndPending = false;

		for(int i = 0; i < gameData.areaCount; i++)
		{
			// These marks are cleared again by fireAreaEvents.
			if(gameData.enabled[i])
				gameData.batEndPending[i] = true;
		}
	}

	/**
	 * Sets the exit flag of all enabled areas.
	 */
	public void resetAreaFlags()
	{
		AreaData gameData = AreaData.get();
		for(int i = 0; i < gameData.areaCount; i++)
		{
			if(gameData.enabled[i])
				gameData.exitArmed[i] = true;
		}
	}

	@Override
	public String toString()
	{
		return "ScrCtrl";
	}
}
