/*
 * Receives a method's code as a series of visit calls: instructions with their operands, jumps and
 * labels, switches, frames, try/catch ranges and local variables. visitCode and finish bracket the
 * series, and the newFrame methods create the Frame objects.
 */
package unnamed;

public interface CodeVisitor {
    Frame newFrame();

    Frame newFrameTyped(int numLocal, String desc, boolean returns);

    Frame newFrameNamed(String name, boolean isStatic);

    void visitOpcode(int opcode);

    void visitIntOperand(int opcode, int value);

    /**
     * branches holds one label per key from min to max; any other key goes to defaultBranch.
     */
    void visitTableSwitch(int min, int max, Label defaultBranch, Label[] branches);

    void visitFrame(int type, int nLocal, Object[] local, int nStack, Object[] stack);

    void visitJump(int opcode, Label branch);

    void visitStringOperand(int opcode, String type);

    void visitMemberOp(int opcode, String owner, String name, String desc);

    void visitTryCatch(ExceptionHandler tcb);

    void visitLabel(Label label);

    void visitTryCatchBlock(Label start, Label end, Label handler, String type);

    /**
     * keys and branches are paired by index, and an unmatched key goes to defaultBranch.
     */
    void visitLookupSwitch(Label defaultBranch, int[] keys, Label[] branches);

    void visitConstant(Object value);

    void visitLocal(String desc, int index);

    void visitLocalVariable(String name, String desc, String signature,
                            Label start, Label end, int index);

    void finish();

    void visitMethodInsn(int opcode, String owner, String name, String desc);

    void visitJumpInsn(int opcode, Label label);

    void visitIinc(int var, int increment);

    void visitCode();

    void visitVarInsn(int opcode, int var);

    void visitIntPair(int value1, int value2);
}
