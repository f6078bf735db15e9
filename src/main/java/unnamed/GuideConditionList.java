/*
 * Keeps an ordered array of GuideCondition objects built one at a time from guide rows and answers
 * aggregate questions over them. addCondition copies the array into one a slot longer on each
 * call. allMet and allIdsMatch return true for an empty list, while anyMet returns false for an
 * empty one.
 */
package unnamed;

final class GuideConditionList
{
    final MapGuide owner;

    GuideCondition[] conditions;

    public GuideConditionList(MapGuide owner)
    {
        this.owner = owner;
        this.conditions = null;
        this.conditions = new GuideCondition[0];
    }

    public void addCondition(String conditionStr, String idStr, String locationStr)
    {
        // The array grows by one per call, so adding n conditions copies about n²/2 references in
        // total.
        GuideCondition[] newAllay = new GuideCondition[this.conditions.length + 1];

        int loopCount = 0;
        for (; loopCount < this.conditions.length; loopCount++) {
            newAllay[loopCount] = this.conditions[loopCount];
        }
        // The condition is parsed before the array is replaced, so a parse exception leaves the
        // list unchanged.
        GuideCondition condition = new GuideCondition(this);
        condition.parse(conditionStr, idStr, locationStr);
        newAllay[loopCount] = condition;
        this.conditions = newAllay;
    }

    public boolean allMet()
    {
        for (int idx = 0; idx < this.conditions.length; idx++)
        {
            if (!this.conditions[idx].isSatisfied()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first condition whose location, terms and id all pass; each check also prints
     * its result through checkIdDebug.
     */
    public boolean anyMet(String mapId)
    {
        boolean matched = false;
        for (int idx = 0; idx < this.conditions.length; idx++)
        {
            matched = this.conditions[idx].checkIdDebug(mapId);
            if (matched) {
                break;
            }
        }
        return matched;
    }

    /**
     * Compares only location and id of each condition, not their terms.
     */
    public boolean allIdsMatch(String mapId)
    {
        for (int idx = 0; idx < this.conditions.length; idx++)
        {
            if (!this.conditions[idx].matchesId(mapId)) {
                return false;
            }
        }
        return true;
    }
}
