package unnamed;

/**
 * Sends the player's answer to the request an NPC offers (EnemyTable kind 1) through the game
 * client's queue; the state it returns is done with the server's status (0 accepted).
 */
public class RequestSender {
    public BattleState send(int npcId) {
        BattleState state = new BattleState();
        NetRequests.instance.sent.addElement(new Object[] {"request", new Object[] {Integer.valueOf(npcId), state}});
        return state;
    }
}
