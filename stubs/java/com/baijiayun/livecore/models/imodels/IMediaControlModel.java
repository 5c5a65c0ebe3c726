/* Stand-in for the live-class core SDK (not served by a registry): IMediaControlModel, a teacher's order to open a student's media. */
package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
}
