/*
 * Turns bracketed emoticon tokens in text into inline images. Each of the 40 token constants is
 * compiled into a literal regex and mapped to the drawable of the same name in a static table.
 * addSmiles scans a Spannable for every token and puts an ImageSpan over each match. getSmiledText
 * wraps plain text for this, and containsKey tells whether any token appears in a string.
 */
package com.torrabex.app.sc.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.iglobalview.app.mlc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
	/**
	 * Tokens are matched literally in the text, brackets included; each constant must keep a
	 * drawable of the same name, which the static block registers.
	 */
	public static final String ztt_ee_451 = "[微笑]";
	public static final String ztt_ee_452 = "[撇嘴]";
	public static final String ztt_ee_453 = "[色]";
	public static final String ztt_ee_454 = "[得意]";
	public static final String ztt_ee_455 = "[流泪]";
	public static final String ztt_ee_456 = "[害羞]";
	public static final String ztt_ee_457 = "[闭嘴]";
	public static final String ztt_ee_458 = "[大哭]";

	public static final String ztt_ee_459 = "[发怒]";
	public static final String ztt_ee_460 = "[难过]";
	public static final String ztt_ee_461 = "[抓狂]";
	public static final String ztt_ee_462 = "[偷笑]";
	public static final String ztt_ee_463 = "[飞吻]";
	public static final String ztt_ee_464 = "[哈欠]";
	public static final String ztt_ee_465 = "[阴险]";
	public static final String ztt_ee_466 = "[啤酒]";

	public static final String ztt_ee_467 = "[咖啡]";
	public static final String ztt_ee_468 = "[饭]";
	public static final String ztt_ee_469 = "[猪头]";
	public static final String ztt_ee_470 = "[玫瑰]";
	public static final String ztt_ee_471 = "[凋谢]";
	public static final String ztt_ee_472 = "[蛋糕]";
	public static final String ztt_ee_473 = "[闪电]";
	public static final String ztt_ee_474 = "[刀]";

	public static final String ztt_ee_475 = "[足球]";
	public static final String ztt_ee_476 = "[飘虫]";
	public static final String ztt_ee_477 = "[便便]";
	public static final String ztt_ee_478 = "[拥抱]";
	public static final String ztt_ee_479 = "[强]";
	public static final String ztt_ee_480 = "[弱]";
	public static final String ztt_ee_481 = "[握手]";
	public static final String ztt_ee_482 = "[胜利]";

	public static final String ztt_ee_483 = "[抱拳]";
	public static final String ztt_ee_484 = "[勾引]";
	public static final String ztt_ee_485 = "[拳头]";
	public static final String ztt_ee_486 = "[差劲]";
	public static final String ztt_ee_487 = "[爱你]";
	public static final String ztt_ee_488 = "[NO]";
	public static final String ztt_ee_489 = "[OK]";

	public static final String ztt_ee_490 = "[爱情]";

	/**
	 * Shared platform factory used by getSmiledText to wrap a CharSequence in a Spannable that
	 * spans can be set on.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory
			.getInstance();

	/**
	 * Maps each token's literal pattern to a drawable resource id. It is filled once in the static
	 * block and only read afterwards; HashMap order means tokens are scanned in no fixed order.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {
		// Registers every token constant with its drawable; a token left out here is neither
		// rendered nor reported by containsKey.
		addPattern(emoticons, ztt_ee_451, R.drawable.ztt_ee_451);
		addPattern(emoticons, ztt_ee_452, R.drawable.ztt_ee_452);
		addPattern(emoticons, ztt_ee_453, R.drawable.ztt_ee_453);
		addPattern(emoticons, ztt_ee_454, R.drawable.ztt_ee_454);
		addPattern(emoticons, ztt_ee_455, R.drawable.ztt_ee_455);
		addPattern(emoticons, ztt_ee_456, R.drawable.ztt_ee_456);
		addPattern(emoticons, ztt_ee_457, R.drawable.ztt_ee_457);
		addPattern(emoticons, ztt_ee_458, R.drawable.ztt_ee_458);
		addPattern(emoticons, ztt_ee_459, R.drawable.ztt_ee_459);
		addPattern(emoticons, ztt_ee_460, R.drawable.ztt_ee_460);
		addPattern(emoticons, ztt_ee_461, R.drawable.ztt_ee_461);
		addPattern(emoticons, ztt_ee_462, R.drawable.ztt_ee_462);
		addPattern(emoticons, ztt_ee_463, R.drawable.ztt_ee_463);
		addPattern(emoticons, ztt_ee_464, R.drawable.ztt_ee_464);
		addPattern(emoticons, ztt_ee_465, R.drawable.ztt_ee_465);
		addPattern(emoticons, ztt_ee_466, R.drawable.ztt_ee_466);
		addPattern(emoticons, ztt_ee_467, R.drawable.ztt_ee_467);
		addPattern(emoticons, ztt_ee_468, R.drawable.ztt_ee_468);
		addPattern(emoticons, ztt_ee_469, R.drawable.ztt_ee_469);
		addPattern(emoticons, ztt_ee_470, R.drawable.ztt_ee_470);
		addPattern(emoticons, ztt_ee_471, R.drawable.ztt_ee_471);
		addPattern(emoticons, ztt_ee_472, R.drawable.ztt_ee_472);
		addPattern(emoticons, ztt_ee_473, R.drawable.ztt_ee_473);
		addPattern(emoticons, ztt_ee_474, R.drawable.ztt_ee_474);
		addPattern(emoticons, ztt_ee_475, R.drawable.ztt_ee_475);
		addPattern(emoticons, ztt_ee_476, R.drawable.ztt_ee_476);
		addPattern(emoticons, ztt_ee_477, R.drawable.ztt_ee_477);
		addPattern(emoticons, ztt_ee_478, R.drawable.ztt_ee_478);
		addPattern(emoticons, ztt_ee_479, R.drawable.ztt_ee_479);
		addPattern(emoticons, ztt_ee_480, R.drawable.ztt_ee_480);
		addPattern(emoticons, ztt_ee_481, R.drawable.ztt_ee_481);
		addPattern(emoticons, ztt_ee_482, R.drawable.ztt_ee_482);
		addPattern(emoticons, ztt_ee_483, R.drawable.ztt_ee_483);
		addPattern(emoticons, ztt_ee_484, R.drawable.ztt_ee_484);
		addPattern(emoticons, ztt_ee_485, R.drawable.ztt_ee_485);
		addPattern(emoticons, ztt_ee_486, R.drawable.ztt_ee_486);
		addPattern(emoticons, ztt_ee_487, R.drawable.ztt_ee_487);
		addPattern(emoticons, ztt_ee_488, R.drawable.ztt_ee_488);
		addPattern(emoticons, ztt_ee_489, R.drawable.ztt_ee_489);
		addPattern(emoticons, ztt_ee_490, R.drawable.ztt_ee_490);
	}

	/**
	 * 
	 * 功能描述:增加表情图片
	 * 
	 * @param map
	 * @param smile
	 * @param resource
	 */
	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote makes the brackets and text match literally instead of as a regex
		// character class.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 
	 * 功能描述:加入表情
	 * 
	 */
	public static boolean addSmiles(Context context,
			Spannable spannable) {

		// Set to true only when at least one ImageSpan is actually placed.
		boolean hasChanges = false;
		for (Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// ImageSpans lying wholly inside the match are removed so the new one replaces
				// them. If any span reaches outside the match, the match is left alone so an
				// existing larger image is not split.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token from
				// becoming part of the image span.
				if (set) {
					hasChanges = true;
					spannable.setSpan(new ImageSpan(context, entry.getValue()),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return hasChanges;
	}

	/**
	 * Uses find rather than a full match, so a token anywhere in the string counts; for example,
	 * "hi[OK]" returns true.
	 */
	public static boolean containsKey(String key) {
		boolean b = false;
		for (Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				b = true;
				break;
			}
		}

		return b;
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Wraps the text in a new Spannable so spans can be added; addSmiles' return value is not
		// needed here because the spannable is returned either way.
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}

}
