package j.a.b.a;

/**
 * A list's (or set's) header: element type and size.
 */
public final class f_2 {
    public final byte a;
    public final int b;

    public f_2(byte elemType, int size) {
        this.a = elemType;
        this.b = size;
    }
}
