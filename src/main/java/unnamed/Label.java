package unnamed;

public class Label {
    /**
     * Status bits: 2 once resolved, 0x400 while {@link #refData} holds a bit
     * set, 0x800 once visited by {@link #propagate}.
     */
    int access;
    int inputCount;

    /**
     * The bytecode offset of this label, valid once it is resolved.
     */
    int position;
    int index;

    int stackSize;

    BasicBlock frame;

    Label successor;

    /**
     * Next label in the work list used by {@link #propagate}.
     */
    Label nextBlock;

    ForwardReference forwardRefs;

    /**
     * Number of used entries in {@link #refData}.
     */
    private int refLength;

    /**
     * Pairs of (source, patch index) for forward references, or a bit set
     * once status bit 0x400 is set.
     */
    private int[] refData;

    /**
     * Records a forward reference to this label.
     *
     * @param position the bytecode offset of the jump instruction, or
     *                 -1 - offset for a 4 byte reference.
     * @param index    the bytecode offset where the reference must be patched.
     */
    private void addForwardRef(final int position, final int index) {
        // Grows by 6 ints, room for three more pairs.
        if (refData == null) {
            refData = new int[6];
        }
        if (refLength >= refData.length) {
            int[] grown = new int[refData.length + 6];
            System.arraycopy(refData, 0, grown, 0, refData.length);
            refData = grown;
        }
        refData[refLength++] = position;
        refData[refLength++] = index;
    }

    /**
     * Returns the label of this label's frame, or this label if it has none.
     */
    Label resolve() {
        return frame != null ? frame.resolved : this;
    }

    /**
     * Sets a bit in this label's bit set, allocating it on first use.
     *
     * @param bit  the word index in the high 32 bits and the mask in the low 32 bits.
     * @param size the number of bits the set must hold.
     */
    void setBit(final long bit, final int size) {
        // The first call allocates one word per 32 bits, so size 33 gives 2 words. After that
        // refData no longer holds reference pairs, and later sizes are ignored.
        if ((access & 1024) == 0) {
            access |= 1024;
            refData = new int[ (size - 1) / 32 + 1 ];
        }
        refData[ (int) (bit >>> 32) ] |= (int) bit;
    }

    /**
     * Walks the labels reachable from this one through {@link #forwardRefs},
     * either adding edges towards {@code that} or marking them with
     * {@code subroutineMask} when {@code that} is null.
     */
    void propagate(final Label that, final long subroutineMask,
                   final int size) {

        Label label = this;
        while (label != null) {
            // nextBlock is cleared as each label leaves the work list, so it can be queued again.
            // Queued labels are pushed onto the front.
            Label next = label.nextBlock;
            label.nextBlock = null;

            if (that != null) {
                // When adding edges, bit 2048 marks visited labels. When marking, the mask bit
                // itself serves as the visited mark.
                if ((label.access & 2048) != 0) {
                    label = next;
                    continue;
                }
                label.access |= 2048;
                if ((label.access & 256) != 0 && !label.intersects(that)) {
                    ForwardReference edge = new ForwardReference();
                    edge.position = label.index;
                    edge.target = that.forwardRefs.target;
                    edge.next = label.forwardRefs;
                    label.forwardRefs = edge;
                }
            } else {
                if (label.isBitSet(subroutineMask)) {
                    label = next;
                    continue;
                }
                label.setBit(subroutineMask, size);
            }

            for (ForwardReference ref = label.forwardRefs; ref != null; ref = ref.next) {
                // When bit 128 is set, the second edge in the list is not followed.
                if ((label.access & 128) != 0 &&
                        ref == label.forwardRefs.next) {
                    continue;
                }
                if (ref.target.nextBlock == null) {
                    ref.target.nextBlock = next;
                    next = ref.target;
                }
            }

            label = next;
        }
    }

    /**
     * Writes a jump offset to this label into {@code out}.
     *
     * @param instance the bytecode writer of the jump instruction.
     * @param out      where the offset is written.
     * @param source   the bytecode offset of the jump instruction.
     * @param wide     <tt>true</tt> for a 4 byte offset, <tt>false</tt> for a 2 byte one.
     */
    void addJumpRef(
            final MethodWriter instance,
            final ByteVector out,
            final int source,
            final boolean wide) {
        if ((access & 2) == 0) {
            // Not resolved yet: write a placeholder and remember where it
            // has to be patched.
            if (wide) {
                // Wide references are stored as -1 - source so that source 0 still reads as
                // negative. Source 10 is stored as -11; resolving at 50 gives -11 + 50 + 1 = 40,
                // which is 50 - 10.
                addForwardRef(-1 - source, out.offset);
                out.putIntRef(-1);
            } else {
                addForwardRef(source, out.offset);
                out.putShortRef(-1);
            }
        } else {
            // Already resolved: write the offset directly.
            if (wide) {
                out.putIntRef(position - source);
            } else {
                out.putShortRef(position - source);
            }
        }
    }

    /**
     * Returns true if the given bit is set in this label's bit set.
     *
     * @param index the word index in the high 32 bits and the mask in the low 32 bits.
     */
    boolean isBitSet(final long index) {
        return (access & 1024) != 0 &&
                (refData[ (int) (index >>> 32) ] & (int) index) != 0;
    }

    /**
     * Returns true if this label and the given label have at least one bit set in common.
     *
     * @param other a label.
     */
    boolean intersects(final Label other) {
        if ((access & 1024) == 0 || (other.access & 1024) == 0) {
            return false;
        }
        for (int i = 0; i < refData.length; ++i) {
            if ((refData[i] & other.refData[i]) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks this label as resolved at {@code position} and patches every
     * recorded forward reference in {@code data}.
     *
     * @param instance the bytecode writer of this label.
     * @param position the bytecode offset of this label.
     * @param data     the bytecode of the method.
     * @return <tt>true</tt> if a 2 byte offset was out of range and its
     * opcode had to be changed.
     */
    boolean resolveForwardRefs(final MethodWriter instance,
                               final int position,
                               final byte[] data) {
        // Marked resolved before patching, so later addJumpRef calls write direct offsets.
        access |= 2;
        this.position = position;

        boolean outOfRange = false;
        int i = 0;
        while (i < refLength) {
            int source = refData[i++];
            int patchIndex = refData[i++];

            if (source >= 0) {
                // 2 byte offset.
                int offset = position - source;
                // A 2 byte offset must lie in -32768 to 32767. Otherwise the opcode byte before it
                // gets +49 up to 168 and +20 above, and true is returned. The offset is still
                // written, truncated to 16 bits.
                if (offset < -32768 || offset > 32767) {
                    // The offset does not fit in 2 bytes: change the opcode
                    // in front of it and report it to the caller.
                    int opcode = data[patchIndex - 1] & 255;
                    if (opcode <= 168) {
                        data[patchIndex - 1] = (byte) (opcode + 49);
                    } else {
                        data[patchIndex - 1] = (byte) (opcode + 20);
                    }
                    outOfRange = true;
                }
                data[patchIndex++] = (byte) (offset >>> 8);
                data[patchIndex] = (byte) offset;
            } else {
                // 4 byte offset; the entry holds -1 - source.
                int offset = source + position + 1;
                data[patchIndex++] = (byte) (offset >>> 24);
                data[patchIndex++] = (byte) (offset >>> 16);
                data[patchIndex++] = (byte) (offset >>> 8);
                data[patchIndex] = (byte) offset;
            }

        }

        return outOfRange;
    }

    @Override
    public String toString() {
        // Identity hashes are not guaranteed unique, so two labels can print alike.
        return "L" + System.identityHashCode(this);
    }
}
