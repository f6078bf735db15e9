package unnamed;

public class NetRequests {
    public static NetRequests instance;
    public ActionSink requestAction(Object[] a0, Game2 a1, int a2) { return null; }
    public void requestAddSlot(EquipEntry a0, EquipEntry a1, boolean a2) { }
    public void requestBattle(int a0, Object a1, int a2) { }
    public EffectCall requestCombine(boolean a0, EquipEntry a1, int a2, EquipEntry a3, int a4, EquipEntry a5) { return null; }
    public BooleanCall requestCreate(Object[] a0, Game2 a1, int a2, EquipEntry a3, Requirement a4) { return null; }
    public EffectCall requestEffect(int a0, int a1, int a2, byte[] a3, int a4, byte[] a5, int a6, byte[] a7, int a8, int a9) { return null; }
    public ActionSink requestEquip(Object[] a0, Game2 a1, EquipEntry a2, int a3) { return null; }
    public BooleanCall requestExtractSlot(boolean a0, EquipEntry a1, Material a2, EquipEntry a3, int a4) { return null; }
    public void requestItemSkill(EquipEntry a0, Object a1, int a2) { }
    public void requestMove(int a0, Object a1, Object a2, Object a3) { }
    public void requestSlotOrder(EquipEntry a0, int[] a1) { }
    public void requestStageChange(int a0) { }
    public void requestTurn(int a0, int a1, int a2, Object a3, int a4, boolean a5) { }
    public void requestUnlockDefaults(int a0) { }
    public EffectCall requestUseItem(EquipEntry a0) { return null; }
}
