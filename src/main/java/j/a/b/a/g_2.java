package j.a.b.a;

/**
 * A map's header: key type, value type and size.
 */
public final class g_2 {
    public final byte a;
    public final byte b;
    public final int c;

    public g_2(byte keyType, byte valueType, int size) {
        this.a = keyType;
        this.b = valueType;
        this.c = size;
    }
}
