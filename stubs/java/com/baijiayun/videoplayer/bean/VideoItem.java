/* Stand-in for the VOD player SDK (not served by a registry): VideoItem, only its definition entry. */
package com.baijiayun.videoplayer.bean;

import com.baijiayun.constant.VideoDefinition;

public class VideoItem {

	public static class DefinitionItem {
		public String name;
		public VideoDefinition type;
	}
}
