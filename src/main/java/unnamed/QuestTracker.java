package unnamed;

/**
 * Which quest is under way: the one whose id is the quest state's current stage.
 */
public class QuestTracker {

	public static boolean isActive(int questId) {
		return QuestState.getStage() == questId;
	}
}
