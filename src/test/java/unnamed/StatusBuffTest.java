package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The status calculation's buffs, as the server's stats block gives them (an id and a value over 100). */
@RunWith(RobolectricTestRunner.class)
public class StatusBuffTest {
    @Test
    public void elementBuffsFillTheThreeElementsFromTheLast() {
        ScriptState state = ScriptState.instance;
        int[] defense = state.elementDefense[5].clone();
        int[] attack = state.elementAttack[5].clone();
        CraftJob.applyDebuff(19, 150, null);
        CraftJob.applyDebuff(21, 130, null);
        CraftJob.applyDebuff(32, 120, null);
        assertEquals(defense[2] + 50, state.elementDefense[5][2]);
        assertEquals(defense[0] + 30, state.elementDefense[5][0]);
        assertEquals(attack[1] + 20, state.elementAttack[5][1]);
    }
}
