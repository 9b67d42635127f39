package j.a.b;

import org.json.JSONObject;

/**
 * A record that reads and writes itself through a protocol (a, b of h_2) and as JSON (a, b of JSONObject).
 */
public interface b_2 {
    void a(j.a.b.a.h_2 iprot) throws e_2;

    void b(j.a.b.a.h_2 oprot) throws e_2;

    void a(JSONObject json) throws e_2;

    void b(JSONObject json) throws e_2;
}
