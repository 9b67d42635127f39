package j.a.b;

/**
 * An enum value with its wire number.
 */
public interface d_2 {
    int a();
}
