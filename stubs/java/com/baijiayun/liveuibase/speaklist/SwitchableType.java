/* Stand-in for the vendor live-class UI library (not served by a registry): SwitchableType, what an item of the
 * speaker list shows. */
package com.baijiayun.liveuibase.speaklist;

public enum SwitchableType {
	MainItem, PPT
}
