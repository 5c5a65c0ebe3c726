/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): b.d_2, a writer of JSON values.
 * This one writes a string value or the null literal to the Writer it is given. */
package com.google.gson.jpush.b;

import java.io.IOException;
import java.io.Writer;

public class d_2 {
	private final Writer out;

	public d_2(Writer out) {
		this.out = out;
	}

	public d_2 b(String value) throws IOException {
		if (value == null) {
			out.write("null");
			return this;
		}
		out.write('"');
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') out.write('\\');
			out.write(c);
		}
		out.write('"');
		return this;
	}
}
