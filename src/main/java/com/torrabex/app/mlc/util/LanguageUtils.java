package com.torrabex.app.mlc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language chosen on the language screen, as a locale code such as "zh_CN" or "en"
 * (R.array.languages_code). Until one is chosen the device locale is used.
 */
public class LanguageUtils {

	private static final String PREFS = "language_setting";
	private static final String KEY_LANGUAGE = "language";

	public static String getLanguage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String language = sp.getString(KEY_LANGUAGE, "");
		if (TextUtils.isEmpty(language)) {
			language = String.valueOf(context.getResources().getConfiguration().locale);
		}
		return language;
	}

	public static void setLanguage(Context context, String language) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_LANGUAGE, language).commit();
	}

	/** Applies the chosen language to this context's and the application's resources. */
	public static void updateResources(Context context) {
		Locale locale = toLocale(getLanguage(context));
		Locale.setDefault(locale);
		apply(context.getResources(), locale);
		Context app = context.getApplicationContext();
		if (app != null && app.getResources() != context.getResources()) {
			apply(app.getResources(), locale);
		}
	}

	@SuppressWarnings("deprecation")
	private static void apply(Resources resources, Locale locale) {
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/** "zh_CN" gives zh-CN, "zh_CN_#Hans" also zh-CN, "en" gives en. */
	private static Locale toLocale(String code) {
		String[] parts = code.split("_");
		if (parts.length >= 2 && !parts[1].startsWith("#")) return new Locale(parts[0], parts[1]);
		return new Locale(parts[0]);
	}
}
