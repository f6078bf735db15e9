package unnamed;

/**
 * The writer of a method's bytecode: the owner of the jumps that labels patch.
 */
class MethodWriter {
}
