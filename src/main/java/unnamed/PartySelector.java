package unnamed;

import java.util.Vector;

/**
 * Picks the members a skill is used on: in battle the battle's members (their status bars flash
 * while they are the choice), on the field the local player. Fires 1 when the choice is confirmed
 * and 4 when it is cancelled.
 */
public class PartySelector extends ActionSource {
    /** The skill being aimed, set by the list that opened the picker. */
    public Object selected;
    private final Vector<Actor> party;
    private final StatusBar[] statusBars;
    private Actor[] candidates = new Actor[0];
    private boolean all;
    private int cursor;
    private Actor[] selection;

    public PartySelector(Game game, Battle battle, StatusBar[] statusBars) {
        this.party = battle.members;
        this.statusBars = statusBars;
        this.visible = false;
    }

    public PartySelector(Game game, FieldScene view) {
        this.party = new Vector<Actor>();
        this.party.addElement(LocalPlayer.localInstance);
        this.statusBars = null;
        this.visible = false;
    }

    /**
     * The living members the skill may be used on, of the sides its record's target type names
     * (the battle's enemies are the members in battle; a self skill reaches its caster).
     */
    public void select(Skill skill) {
        Vector<Actor> found = new Vector<Actor>();
        for (int i = 0; i < party.size(); i++) {
            Actor a = party.elementAt(i);
            if (a == null || a.isDeadState()) continue;
            if (a.inBattle ? !skill.targetsEnemies() : !skill.targetsAllies() && !(skill.targetsSelf() && a == LocalPlayer.localInstance)) continue;
            found.addElement(a);
        }
        candidates = new Actor[found.size()];
        found.copyInto(candidates);
        all = (skill.targetType & Skill.TARGET_SINGLE) == 0;
        cursor = 0;
        selection = null;
    }

    public int getMemberCount() {
        return candidates.length;
    }

    /** The chosen members, or null while nothing is confirmed. */
    public Actor[] getSelection() {
        return selection;
    }

    /** Opened: nothing chosen yet, the cursor on the first candidate. */
    @Override
    public void onShow() {
        selection = null;
        cursor = 0;
        mark();
    }

    @Override
    public void hide() {
        super.hide();
        visible = false;
        onRelease();
    }

    @Override
    public void onRelease() {
        cursor = -1;
        mark();
    }

    private void mark() {
        if (statusBars == null) return;
        for (int i = 0; i < statusBars.length; i++) {
            if (statusBars[i] == null) continue;
            Actor a = statusBars[i].getActor();
            boolean on = false;
            for (int j = 0; j < candidates.length; j++) {
                if (candidates[j] == a && (all ? cursor >= 0 : j == cursor)) on = true;
            }
            statusBars[i].flashing = on;
        }
    }

    @Override
    public void handleAction() {
        FrameInfo input = FrameInfo.instance;
        if (candidates.length == 0) return;
        int step = input.stepX() + input.stepY();
        if (step != 0 && !all) {
            cursor = ((cursor + step) % candidates.length + candidates.length) % candidates.length;
            mark();
        }
        if (input.isConfirmPressed()) {
            selection = all ? candidates : new Actor[] { candidates[cursor] };
            fireEvent(1, cursor);
        } else if (input.isCancelPressed()) {
            fireEvent(4, 0);
        }
    }
}
