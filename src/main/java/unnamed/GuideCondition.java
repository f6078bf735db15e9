/*
 * Parses one guide condition string (terms joined by '&', each "FLG_a_b" or
 * "CNT_<index><op><number>", optionally prefixed by '!') into parallel arrays and later tests them
 * against GameData. parse must run before any other method, since it allocates the arrays and sets
 * count, id and location. isSatisfied ANDs the terms, reading the per-quest store when the next
 * quest number is 5001 or more and has quest data, otherwise the global store. matchesId and
 * checkIdDebug first reject when a nonzero location differs from QuestState's current location,
 * then compare the stored id.
 */
package unnamed;

final class GuideCondition
{

    /**
     * Number of terms parsed, equal to the number of '&'-separated tokens; isSatisfied loops only
     * this far.
     */
    public int count;
    /**
     * Expected flag result per term: false when the term began with '!', true otherwise; only FLG
     * terms are compared against it, so '!' has no effect on a CNT term.
     */
    private boolean[] flags;
    /**
     * First argument of a FLG term, or the counter index of a CNT term.
     */
    private byte[] values;
    /**
     * Second argument of a FLG term, or the number a CNT counter is compared with.
     */
    private short[] numbers;
    /**
     * Operator of a CNT term; a character other than '=', '>', '<' or '!' matches no case, so the
     * term keeps the previous term's result (false for the first term).
     */
    private char[] comparisons;
    /**
     * 0 for FLG, 1 for CNT; a term with an unknown prefix keeps the default 0, so it is tested as
     * a flag with both arguments 0.
     */
    private byte[] kinds;
    /**
     * Required location; 0 when the location string is empty or not a number, and 0 disables the
     * location check.
     */
    private int location;
    final GuideConditionList owner;
    /**
     * Codes matching the kinds entries (0 flag, 1 counter); isSatisfied compares the literals
     * rather than these fields.
     */
    public final byte TYPE_FLAG;
    public final byte TYPE_COUNT;
    public final byte TYPE_OTHER;
    private final int unusedA;
    private final int unusedB;
    private final int unusedC;
    /**
     * Map id this condition selects; empty until parse sets it.
     */
    private String id;

    GuideCondition(GuideConditionList owner)
    {
        this.owner = owner;
        this.TYPE_FLAG = 0;
        this.TYPE_COUNT = 1;
        this.TYPE_OTHER = 2;
        this.unusedA = 0;
        this.unusedB = 1;
        this.unusedC = 0;
        this.id = "";
    }

    /**
     * Each term must have at least one character, since its first character is read before the
     * prefix is checked.
     */
    public void parse(String conditionStr, String mapId, String locationStr)
    {
        // The term count is one more than the number of '&' characters: "A&B&!C" gives 3.
        int conditionCount = 1;
        int len = conditionStr.length();

        for (int i = 0; i < len; i++) {
            if (conditionStr.charAt(i) == '&') {
                conditionCount++;
            }
        }
        this.values = new byte[conditionCount];
        this.numbers = new short[conditionCount];
        this.comparisons = new char[conditionCount];
        this.kinds = new byte[conditionCount];
        this.flags = new boolean[conditionCount];
        System.out.println("Flags.set() str" + conditionStr + ",id:" + mapId + ",allayNum:" + conditionCount);

        String[] conditionTokens = StringUtil.split(conditionStr, '&');

        int idx = 0;
        for (; idx < conditionTokens.length; idx++)
        {
            // A leading '!' is removed so the prefix test below sees "FLG" or "CNT".
            if (conditionTokens[idx].charAt(0) == '!')
            {
                this.flags[idx] = false;
                conditionTokens[idx] = conditionTokens[idx].substring(1);
            }
            else
            {
                this.flags[idx] = true;
            }
            // "FLG_3_120" splits into {"FLG", "3", "120"}; "CNT_12>5" into {"CNT", "12>5"}.
            String[] parts = StringUtil.split(conditionTokens[idx], '_');
            if (parts[0].equals("FLG"))
            {
                // A malformed FLG term is logged, and parsing continues with whatever this term
                // stored before the failure.
                try {
                    this.kinds[idx] = 0;
                    this.values[idx] = Byte.parseByte(parts[1]);
                    this.numbers[idx] = Short.parseShort(parts[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.logWarning("MapGuideErr:str == " + conditionStr + ",copy == " + conditionTokens[idx]);
                }
            }
            else if (parts[0].equals("CNT"))
            {
                this.kinds[idx] = 1;
                // leading digits are the counter index, then one comparison character, then the number
                char c = parts[1].charAt(0);
                int valueLength = 0;
                // Trace for "12>5": c='1' reads index 1, length 1; c='2' reads index 2 ('>'),
                // length 2; the loop stops, giving counter 12, operator '>' and number 5. Digits
                // with no character after them make charAt run past the end, and that exception
                // leaves parse.
                while (('9' >= c) && (c >= '0')) {
                    c = parts[1].charAt(valueLength + 1);
                    valueLength++;
                }
                this.values[idx] = Byte.parseByte(parts[1].substring(0, valueLength));
                this.comparisons[idx] = parts[1].charAt(valueLength);
                valueLength++;
                this.numbers[idx] = Short.parseShort(parts[1].substring(valueLength, parts[1].length()));
            } else if (Debug.enabled) {
                ErrorLog.logWarning("Illegal Data MapGuide Guide.csv :  analysis[0]==" + parts[0] + " ");
            }
            if (idx >= conditionTokens.length - 1) {
            }
        }
        this.count = idx;
        this.id = mapId;
        // An empty location string or one that fails to parse both leave location 0.
        if (!locationStr.equals(""))
            try
            {
                this.location = Integer.parseInt(locationStr);
            }
            catch (NumberFormatException numberFormatException)
            {
                System.out.println("MapGuide.csv location ReadErr");
                this.location = 0;
            }
        else {
            this.location = 0;
        }
    }

    /**
     * Each term overwrites active and the loop stops at the first false term, so the result is the
     * AND of all terms; with count 0 the loop does not run and the result is false. At level 0
     * getQuestNo gives 5000, so value becomes 5001 when that quest's data exists.
     */
    public boolean isSatisfied()
    {
        int value = MapGuide.getQuestNo() + 1;
        if (!GameData.instance.hasQuestData(value)) {
            value = -1;
        }
        boolean active = false;
        for (int idx = 0; idx < this.count; idx++)
        {
            if (this.kinds[idx] == 0)
            {
                // value is -1 whenever the next quest has no data, so that case always reads the
                // global flag store.
                if (value >= 5001)
                {
                    if (GameData.instance.getFlagInQuest(value, this.values[idx], this.numbers[idx]) == this.flags[idx]) {
                        active = true;
                    }
                    else {
                        active = false;
                    }

                }
                else if (GameData.instance.getFlag(this.values[idx], this.numbers[idx]) == this.flags[idx]) {
                    active = true;
                }
                else
                    active = false;
            }
            else
            {
                int num;
                if (this.kinds[idx] == 1) {
                    if (value >= 5001)
                        num = GameData.instance.getCountInQuest(value, this.values[idx]);
                    else {
                        num = GameData.instance.getCount(this.values[idx]);
                    }
                    switch (this.comparisons[idx]) {
                        case '=':
                            if (num == this.numbers[idx]) {
                                active = true;
                            }
                            else {
                                active = false;
                            }

                            break;
                        case '>':
                            if (num > this.numbers[idx]) {
                                active = true;
                            }
                            else {
                                active = false;
                            }

                            break;
                        case '<':
                            if (num < this.numbers[idx]) {
                                active = true;
                            }
                            else {
                                active = false;
                            }
                            break;
                        case '!':
                            if (num != this.numbers[idx]) {
                                active = true;
                            }
                            else {
                                active = false;
                            }
                            break;
                    }
                }
            }

            // Stop at the first failing term: later terms cannot change the outcome of an AND.
            if (!active)
                break;
        }
        return active;
    }

    /**
     * Checks only location and id; the terms are not evaluated here.
     */
    public boolean matchesId(String mapId)
    {
        int current = QuestState.getLocation();
        if ((this.location != 0) && (current != this.location)) {
            return false;
        }
        return this.id.equals(mapId);
    }

    public boolean checkIdDebug(String mapId)
    {
        int current = QuestState.getLocation();
        if ((this.location != 0) && (current != this.location)) {
            return false;
        }

        // isSatisfied is evaluated before the id comparison, so the terms are tested even when the
        // id differs.
        boolean result = (isSatisfied()) && (this.id.equals(mapId));
        System.out.println("MapGuide checks result:" + result + ",this.id=" + this.id + ",id=" + mapId);

        if ((result == true) && (Debug.enabled))
        {
            System.out.println("MapGuide checkID()Change  this,id == " + this.id + ",id==" + mapId + ", " + result);
            // Dumps every allocated term, not just the first count entries.
            for (int idx = 0; idx < this.values.length; idx++) {
                if (this.kinds[idx] == 0) {
                    System.out.println("MapGuide checkID() FLG variable:" + this.values[idx] + ",num:" + this.numbers[idx] + ",bool:" + this.flags[idx]);
                }
                else if (this.kinds[idx] == 1) {
                    System.out.println("MapGuide checkID() COUNT variable:" + this.values[idx] + ",num:" + this.numbers[idx] + ",comparison:" + this.comparisons[idx]);
                }
            }
        }

        return result;
    }
}
