/*
 * Reads and writes java.sql.Date values as text through a single SimpleDateFormat built from the
 * pattern z, which the static block derives once per class. Writing passes out.b the formatted
 * text, or null for a null date. Reading returns null when in.f() yields c_2.i and otherwise
 * parses in.h(). The public field a holds a v, which creates a new u only for a java.sql.Date
 * token.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.af;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.b.c_2;
import com.google.gson.jpush.b.d_2;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class u extends al {
    private static final String z;
    public static final am a;
    /**
     * Each instance has its own formatter, and SimpleDateFormat keeps mutable state while parsing
     * and formatting, so every use of b sits in a synchronized method.
     */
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
                    chars[index] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 38 : 5 : 54 : 15 : 59));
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
        a = new v();
    }

    private synchronized void a(d_2 out, Date value)
            throws IOException {
        String dateStr = (value == null) ? null : b.format(value);
        out.b(dateStr);
    }

    private synchronized Date b(com.google.gson.jpush.b.a in) {
        if (in.f() == c_2.i) {
            in.j();
            return null;
        }

        String dateStr = in.h();
        try {
            java.util.Date utilDate = b.parse(dateStr);
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            // Unparseable text becomes an unchecked af wrapping the ParseException, since this
            // method declares no checked exceptions.
            throw new af(e);
        }
    }

    @Override public Object a(com.google.gson.jpush.b.a in) {
        return b(in);
    }

    @Override public void a(d_2 out, Object value) throws IOException {
        a(out, (Date) value);
    }
}
