/*
 * Enumerates event kinds; Exit is its only constant.
 */
package com.selrebex.abdoor.dto;

public enum ABDoorEventEnum {
    Exit,
}
