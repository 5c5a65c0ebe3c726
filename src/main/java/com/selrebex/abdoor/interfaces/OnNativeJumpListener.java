/*
 * Single callback, OnNativeJump, that hands the implementer a NativeJumpInfo object.
 */
package com.selrebex.abdoor.interfaces;

import com.selrebex.abdoor.dto.NativeJumpInfo;

public interface OnNativeJumpListener {
    void OnNativeJump(NativeJumpInfo nativeJumpInfo);
}
