/*
 * Stand-in: slf4j's LoggerFactory under the short name the code calls; hands on to org.slf4j.
 */
package j.b;

import org.slf4j.LoggerFactory;

public final class d_2 {
    private d_2() {
    }

    public static c_2 a(String name) {
        return new c_2(LoggerFactory.getLogger(name));
    }
}
