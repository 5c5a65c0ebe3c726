/*
 * Single callback, OnSharing, that hands the implementer a ShareInfo object.
 */
package com.selrebex.abdoor.interfaces;

import com.selrebex.abdoor.dto.ShareInfo;

public interface OnSharingListener {
    void OnSharing(ShareInfo shareInfo);
}
