/*
 * Builds an IQ whose child element is an empty zttgroups element in the com:ztt:im:group
 * namespace, with no attributes or content.
 */
package com.torrabex.app.sc.smack.iq;

import org.jivesoftware.smack.packet.IQ;

public class RoomsRequestIQ extends IQ {
	private static final String NAME_SPACE = "com:ztt:im:group";
	private static final String ELEMENT_NAME = "zttgroups";
	
	@Override
    public String getChildElementXML() {
		StringBuffer builder = new StringBuffer();
        // The output is <zttgroups xmlns="com:ztt:im:group"></zttgroups>, and the parts are always
        // in the same order.
        builder.append("<").append(ELEMENT_NAME).append(" ").append("xmlns=\"").append(NAME_SPACE).append("\">");
		builder.append("</").append(ELEMENT_NAME).append(">");
		return builder.toString();
    } 
}
