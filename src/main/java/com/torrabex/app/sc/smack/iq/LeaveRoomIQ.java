/*
 * Builds an IQ whose child element is an empty leavezttroom element in the com:ztt:im:room
 * namespace, with no attributes or content.
 */
package com.torrabex.app.sc.smack.iq;

import org.jivesoftware.smack.packet.IQ;

public class LeaveRoomIQ extends IQ {
	private static final String NAME_SPACE = "com:ztt:im:room"; 
	private static final String ELEMENT_NAME = "leavezttroom";
	
	@Override
    public String getChildElementXML() {
		StringBuffer builder = new StringBuffer();
        // The open and close tags are written separately, so the element has no children:
        // <leavezttroom xmlns="com:ztt:im:room"></leavezttroom>.
        builder.append("<").append(ELEMENT_NAME).append(" ").append("xmlns=\"").append(NAME_SPACE).append("\">");
		builder.append("</").append(ELEMENT_NAME).append(">");
		return builder.toString();
    } 
}
