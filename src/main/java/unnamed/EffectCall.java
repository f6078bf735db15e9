package unnamed;

/** A crafting request completed with a result code (0 success); a pending task of the menus. */
public class EffectCall extends BattleState {
    public Object[] context;
}
