package unnamed;

/**
 * Try/catch range from start to end, handled at handler; entries chain through next.
 */
class ExceptionHandler {
    Label start;
    Label end;

    Label handler;
    String catchType;
    int typeIndex;
    /**
     * Next handler in the list.
     */
    ExceptionHandler next;
}
