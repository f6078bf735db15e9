package unnamed;

/**
 * The basic block a label starts: resolved is the label that stands for the block (the first
 * label at its offset).
 */
class BasicBlock {
    Label resolved;
}
