package com.torrabex.app.mlc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void playbackDurationShowsHoursOnlyWhenNeededOrAsked() {
		assertEquals("01:05", StringUtils.formatDurationPB(65));
		assertEquals("01:01:05", StringUtils.formatDurationPB(3665));
		assertEquals("- 00:09", StringUtils.formatDurationPB(-9));
		assertEquals("00:01:05", StringUtils.formatDurationPB(65, true));
	}
}
