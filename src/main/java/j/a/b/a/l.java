package j.a.b.a;

/**
 * The header of a record: its name.
 */
public final class l {
    public final String a;

    public l(String name) {
        this.a = name;
    }
}
