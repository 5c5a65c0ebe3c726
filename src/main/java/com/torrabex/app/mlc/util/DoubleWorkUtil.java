package com.torrabex.app.mlc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic without binary rounding slips (sizes in MB, progress ratios). */
public class DoubleWorkUtil {

	public static double add(double a, double b) {
		return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
	}

	public static double sub(double a, double b) {
		return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
	}

	/** a / b rounded half-up to scale decimals; 0 when b is 0. */
	public static double div(double a, double b, int scale) {
		if (b == 0) return 0;
		return new BigDecimal(Double.toString(a))
				.divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
	}
}
