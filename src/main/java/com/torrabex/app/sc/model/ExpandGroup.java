/*
 * Holds one expandable list group: a name, a member list, a new-message total and a target member
 * count, membernum, and fills the list in steps. loadmore appends local members through the
 * IMemberLoaderListener. Then, if the group is still short and FriendLoader has not marked it
 * finished, it starts a remote load. That load's callback reloads local members and calls loadmore
 * again. A placeholder row stays in the list while each remote load runs.
 */
package com.torrabex.app.sc.model;

import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.api.FriendLoader;

import java.util.ArrayList;

public class ExpandGroup {

	private ArrayList<FriendMemberInfo> memberInfos;
	public String deptname;
	public int newMsgNum = 0;

	
	private boolean Isloading = false;
	
	/**
	 * Placeholder row with jid "-1"; setIsloading adds and removes it, and getRealChildrenCount
	 * leaves it out, e.g. 10 members plus it gives size 11 and a count of 10.
	 */
	FriendMemberInfo more = new FriendMemberInfo(){{
		setJid("-1");
		setNickname("正在加载...");
	}};
	public int membernum;
	
	public void addMemeberInfo(FriendMemberInfo memonfo) {
		if(!getMemberInfos().contains(memonfo)){
			getMemberInfos().add(memonfo);
		}
	}
	
	public String getDeptname() {
		return TextUtils.isEmpty(deptname) ? "" : deptname;
	}

	public ArrayList<FriendMemberInfo> getMemberInfos() {
		
		if(memberInfos == null){
			memberInfos = new ArrayList<FriendMemberInfo>();
		}
		return memberInfos;
	}
	
	public int getMembernum() {
		return membernum;
	}

	/**
	 * 统计所有成员的新消息数量
	 */
	private int hasNewMsg(){
		int newmsgnum = 0;
		for (FriendMemberInfo info :memberInfos){
			newmsgnum += (info.getNewMsgNum());
		}
		return newmsgnum;
	}

	public int getRealChildrenCount() {
		if(getMemberInfos().contains(more)){
			return getMemberInfos().size()-1;
		}else{
			return getMemberInfos().size();
		}
	}

	public int isHasNewMsg() {
		return newMsgNum;
	}
	
	public boolean isIsloading() {
		return Isloading;
	}

	/**
	 * True while fewer real members are loaded than membernum, e.g. membernum 30 with 10 loaded.
	 */
	public boolean isNotCompleted() {
		return getMembernum() > getRealChildrenCount();
	}
	
	
	public IMemberLoaderListener memberloader;
	
	public void loadmore() {
		// A call during a remote load only prints a notice and returns, so no second remote load
		// starts.
		if(isIsloading()){
			ZttUtils.println(deptname+ " 正在加载...");
			return;
		}
		
		if(isNotCompleted()){
			if(memberloader != null){
				ArrayList<FriendMemberInfo> cmeminfos = memberloader.loadLocalMember(this);
				getMemberInfos().addAll(cmeminfos);
				memberloader.onLoadedLocal();
			}
		}
		// Checked again after the local append; a remote load starts only if the group is still
		// short and FriendLoader has not marked this department name finished.
		if(isNotCompleted() && !FriendLoader.isMemberFinshed(getDeptname())){
			setIsloading(true);
			if(memberloader != null){
				memberloader.onLoadStart();
			}
			FriendLoader.getInstance(getDeptname(), onLoaderBackListener).load();
		}
	}
	
	public FriendLoader.ILoaderBackListener onLoaderBackListener = new FriendLoader.ILoaderBackListener() {
		
		@Override
		public void LoaderBack(boolean isloadFinished, boolean isLoadSuccess, int loadNum) {
			// Clears the loading flag and the placeholder on every callback, whatever the result,
			// so a later loadmore can proceed.
			setIsloading(false);
			if(isLoadSuccess && loadNum > 0 ){
				if(memberloader != null){
					getMemberInfos().addAll(memberloader.loadLocalMember(ExpandGroup.this));
					memberloader.onRemoteMemberLoaded();
				}
				// Keeps paging while the loader reports more data; a failed or empty load ends the
				// chain.
				if(!isloadFinished){
					loadmore();
				}
			}
		}
	};
	
	public void remove(FriendMemberInfo memonfo) {
		if(getMemberInfos().contains(memonfo)){
			getMemberInfos().remove(memonfo);
		}
	}

	/**
	 * 分组名称
	 * @param deptname
	 */
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	
	public void setIsloading(boolean isloading) {
		Isloading = isloading;
		if(isloading){
			addMemeberInfo(more);
		}else{
			remove(more);
		}
	}
	
	public void setMemberInfos(ArrayList<FriendMemberInfo> memberInfos) {
		this.memberInfos = memberInfos;
		
		setHasNewMsg();
		
		// For the recent-chat, friends and groups groups the target equals the list size, so they
		// count as complete once their list is set.
		if(MyApplication.getContext().getResources().getString(R.string.ztt_recent_chat).equals(deptname)
				|| MyApplication.getContext().getResources().getString(R.string.ztt_my_friends).equals(deptname)
				|| MyApplication.getContext().getResources().getString(R.string.ztt_my_groups).equals(deptname)){
			setMembernum(memberInfos.size());
		}
		
		// An empty friends group gets membernum 1, so isNotCompleted is true (1 > 0) and loadmore
		// still tries to load.
		if(MyApplication.getContext().getResources().getString(R.string.ztt_my_friends).equals(deptname) && getMembernum() == 0){
			setMembernum(1);
		}
	}
	
	public void setMembernum(int membernum) {
		this.membernum = membernum;
		
	}
	
	/**
	 * 在获取最近联系人的时候 新消息数量由数据库提供
	 * 
	 * @param newMsgNum
	 */
	public void setHasNewMsg(int newMsgNum) {
		this.newMsgNum = newMsgNum;
		
	}
	/**
	 * 单聊、群聊消息几何改变后调用
	 */
	public void setHasNewMsg(){
			newMsgNum = hasNewMsg();
	}

	public interface IMemberLoaderListener{
		
		ArrayList<FriendMemberInfo> loadLocalMember(ExpandGroup group);
		
		void onLoadStart();
		void onLoadedLocal();
		void onRemoteMemberLoaded();
	}
}
