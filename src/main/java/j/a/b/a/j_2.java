/*
 * Consumes one value of a given type code from a reader and discards it, recursing into records,
 * maps, sets and lists, so that the reader stays at the start of the next value.
 */
package j.a.b.a;

import j.a.b.e_2;

/**
 * Skips one value of any type, so that unknown or mistyped fields keep the reader in step.
 */
public final class j_2 {
    private j_2() {
    }

    /**
     * Recursion goes as deep as the value's nesting.
     */
    public static void a(h_2 prot, byte type) throws e_2 {
        switch (type) {
            case 2:
                prot.p();
                break;
            case 3:
                prot.q();
                break;
            case 4:
                prot.u();
                break;
            case 6:
                prot.r();
                break;
            case 8:
                prot.s();
                break;
            case 10:
                prot.t();
                break;
            case 11:
                prot.w();
                break;
            case 12:
                prot.f();
                while (true) {
                    d_2 field = prot.h();
                    // A stop header ends the record; i() runs only for real fields.
                    if (field.b == 0) {
                        break;
                    }
                    a(prot, field.b);
                    prot.i();
                }
                prot.g();
                break;
            case 13:
                g_2 map = prot.j();
                // Reads c key/value pairs in order: for a map of two i32-to-string entries, that
                // is s, w, s, w, then k.
                for (int i = 0; i < map.c; i++) {
                    a(prot, map.a);
                    a(prot, map.b);
                }
                prot.k();
                break;
            case 14:
                f_2 set = prot.n();
                for (int i = 0; i < set.b; i++) {
                    a(prot, set.a);
                }
                prot.o();
                break;
            case 15:
                f_2 list = prot.l();
                for (int i = 0; i < list.b; i++) {
                    a(prot, list.a);
                }
                prot.m();
                break;
            // Codes not listed here, 0 included, consume nothing.
            default:
                break;
        }
    }
}
