package unnamed;

import java.util.Vector;

/**
 * Picks the targets of a skill in battle from the battle's members: mode -1 closed, 0 one
 * target, 1 all of the side the skill reaches.
 */
public class TargetList extends ActionSource {
    public final Game game;
    public final Battle battle;
    public final StatusBar[] statusBars;
    public int mode = -1;
    public boolean closing;
    private Skill source;
    private final Vector candidates = new Vector();
    private int row;

    public TargetList(Game game, Battle battle, StatusBar[] statusBars) {
        this.game = game;
        this.battle = battle;
        this.statusBars = statusBars;
        this.visible = false;
    }

    /** Lists the living members the skill can reach. */
    public void setSource(Skill skill) {
        source = skill;
        candidates.removeAllElements();
        row = 0;
        if (battle == null) return;
        for (int i = 0; i < battle.members.size(); i++) {
            Object o = battle.members.elementAt(i);
            if (!(o instanceof Actor2)) continue;
            Actor2 a = (Actor2) o;
            // alive marks a downed unit; the battle's enemies are the members in battle
            if (a.alive) continue;
            boolean enemy = a.inBattle;
            if (skill == null || (enemy ? skill.targetsEnemies() : skill.targetsAllies() || skill.targetsSelf())) {
                candidates.addElement(a);
            }
        }
    }

    public int getCount() { return candidates.size(); }
    public int getRow() { return row; }

    public void setRow(int row) {
        if (row >= 0 && row < candidates.size()) this.row = row;
    }

    public Actor2[] getSelectedActors() {
        if (candidates.isEmpty()) return new Actor2[0];
        if (mode == 1) {
            Actor2[] all = new Actor2[candidates.size()];
            candidates.copyInto(all);
            return all;
        }
        return new Actor2[] {(Actor2) candidates.elementAt(row)};
    }

    /** Opens the list; it takes the input. */
    public void open() {
        visible = true;
        closing = false;
        focusable = true;
        activate();
    }

    /** The frame's keys: up and down move the row, select chooses (event 1), cancel backs out (4). */
    protected void handleInput() {
        Input in = FrameInfo.instance;
        if (in.isConfirmPressed()) {
            fireEvent(1, row);
        } else if (in.isCancelPressed()) {
            fireEvent(4, row);
        } else if (in.isKeyPressed(FrameInfo.KEY_UP)) {
            setRow(row - 1);
        } else if (in.isKeyPressed(FrameInfo.KEY_DOWN)) {
            setRow(row + 1);
        }
    }

    /** Closes the list; the mode stays for the listener that reads it after the choice. */
    public void hide() {
        closing = true;
        super.hide();
    }
}
