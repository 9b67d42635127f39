package j.a.b.a;

/**
 * A field's header: name (the JSON key), type code and id.
 */
public class d_2 {
    public final String a;
    public final byte b;
    public final short c;

    public d_2(String name, byte type, short id) {
        this.a = name;
        this.b = type;
        this.c = id;
    }

    public String a() {
        return this.a;
    }
}
