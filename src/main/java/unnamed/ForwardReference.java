package unnamed;

/**
 * An edge of the control flow between labels: from the position (a bytecode offset or a
 * subroutine's index) to the target label; the edges of a label chain through next.
 */
class ForwardReference {
    int position;
    Label target;
    ForwardReference next;
}
