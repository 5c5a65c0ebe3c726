/* Stand-in for the live-class core SDK (not served by a registry): ILoginConflictModel, the notice that the account entered the room elsewhere. */
package com.baijiayun.livecore.models.imodels;

public interface ILoginConflictModel {
}
