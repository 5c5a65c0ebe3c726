/*
 * Converts java.sql.Time values to and from text with one SimpleDateFormat whose pattern z is set
 * up in the static block. A null time is written to out.b as null. On reading, a c_2.i value makes
 * in.j() run and null come back, and anything else is taken from in.h() and parsed. The field a
 * holds an x, which yields a new w only when the token's a() is java.sql.Time.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.af;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.b.c_2;
import com.google.gson.jpush.b.d_2;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class w extends al {
    private static final String z;
    public static final am a;
    private final DateFormat b = new SimpleDateFormat(z);

    static {
        // XOR-decodes the pattern string in place
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int pos = index;
                while (true) {
                    char ch = chars[index];
                    int mod = pos % 5;
                    chars[index] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 100 : 21 : 113 : 90 : 80));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        z = new String(chars).intern();
        a = new x();
    }

    /**
     * Synchronized because b is this instance's single SimpleDateFormat, which keeps mutable state
     * between calls and is shared by reads and writes.
     */
    private synchronized void a(d_2 out, Time time)
            throws IOException {
        String timeStr = (time == null) ? null : b.format(time);
        out.b(timeStr);
    }

    private synchronized Time b(com.google.gson.jpush.b.a in) {
        if (in.f() == c_2.i) {
            in.j();
            return null;
        }

        String timeStr = in.h();
        try {
            Date date = b.parse(timeStr);
            // The Time keeps the parsed instant's full millisecond value, date part included.
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new af(e);
        }
    }

    @Override public Object a(com.google.gson.jpush.b.a in) {
        return b(in);
    }

    @Override public void a(d_2 out, Object value) throws IOException {
        a(out, (Time) value);
    }
}
