/* Stand-in for the live-class core SDK (not served by a registry): IMediaModel, a user's audio/video state (type only). */
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {
}
