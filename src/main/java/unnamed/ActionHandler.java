/*
 * Contract for checking or running ops on args with an object, event or int, each reporting a
 * boolean.
 */
package unnamed;

public interface ActionHandler {
	boolean checkPrecondition(ActionArgs args, Object event, int flag);
	boolean checkObjectOp(ActionArgs args, Object obj, int op);
	boolean runObjectOp(ActionArgs args, Object obj, int op);
	boolean runIntOp(ActionArgs args, int op, int value);
}
