/*
 * Static helpers for XMPP chat. They normalise and check Jabber IDs, read a message's
 * delayed-delivery time, resolve the theme's edit-text colour, parse integers leniently and build
 * a sample link span. The methods share no state and can be called in any order.
 */
package com.torrabex.app.sc.util;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInfo;

public class XMPPHelper {


	public static class XXAdressMalformedException extends Exception {
		private static final long serialVersionUID = 1L;

		public XXAdressMalformedException(String detailMessage) {
			super(detailMessage);
		}
	}

	public static SpannableString addUrlSpan() {
		SpannableString sp = new SpannableString("超链接");
		sp.setSpan(new URLSpan("tel:0123456789"), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	public static int getEditTextColor(Context ctx) {
		TypedValue value = new TypedValue();
		// Theme references are followed (resolveRefs true); if the theme lacks editTextColor, the
		// platform's primary_text_light colour is used.
		if (ctx.getTheme().resolveAttribute(android.R.attr.editTextColor, value, true)) {
			return ctx.getResources().getColor(value.resourceId);
		}
		return ctx.getResources().getColor(android.R.color.primary_text_light);
	}

	/**
	 * Takes the text before the first '/' and lower-cases it, e.g. "Bob@Host/phone" gives
	 * "bob@host"; text with no '/' is only lower-cased.
	 */
	public static String getJabberID(String src) {
		// src contains a '/' returns the part of the string before this
		return src.split("/")[0].toLowerCase();
	}

	public static long getMsgTime(Message msg) {
		long time;
		// The newer urn:xmpp:delay extension is checked first, then the legacy jabber:x:delay one;
		// with neither, the message counts as just received and gets the current time.
		DelayInfo timestamp = (DelayInfo) msg.getExtension("delay", "urn:xmpp:delay");
		if ( timestamp == null)
			timestamp = (DelayInfo) msg.getExtension("x", "jabber:x:delay");
		if (timestamp != null)
			time = timestamp.getStamp().getTime();
		else
			time = System.currentTimeMillis();
		return time;
	}

	/**
	 * Takes the part before the first '@', e.g. "alice@host" gives "alice"; input without '@'
	 * comes back unchanged.
	 */
	public static String splitJidAndServer(String src) {
		if (!src.contains("@")) {
			return src;
		}
		return src.split("@")[0];
	}

	public static int tryToParseInt(String value, int defVal) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so null and non-numeric
			// text both give defVal.
			return Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			return defVal;
		}
	}

	public static void verifyJabberID(final String jid) throws XXAdressMalformedException {
		if ( jid == null )
			throw new XXAdressMalformedException("Jabber-ID wasn't set!");

		Pattern jidPattern = Pattern.compile("(?i)[a-z0-9\\-_\\.]++@[a-z0-9\\-_]++(\\.[a-z0-9\\-_]++)++");
		Matcher matcher = jidPattern.matcher(jid);

		if ( !matcher.matches() )
			throw new XXAdressMalformedException("Configured Jabber-ID is incorrect!");
	}

	public static void verifyJabberID(final Editable jid) throws XXAdressMalformedException {
		// Editable input is turned into a String and checked by the same rules.
		verifyJabberID(jid.toString());
	}
}
