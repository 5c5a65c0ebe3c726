/*
 * Builds fixed sample data in memory: a Friend list, a department-to-members map, a
 * name-to-image-path map and a recent-chat list. Image paths point under a dir folder on external
 * storage, and nothing here reads or checks those files.
 */
package com.torrabex.app.sc.model;

import android.os.Environment;

import com.torrabex.app.mlc.remote.response.FriendMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TestData {
    private static String[] names = {"songhuiqiao.jpg", "zhangzetian.jpg", "songqian.jpg", "hangxiaozhu.jpg", "jingtian.jpg", "liuyifei.jpg", "kangyikun.jpg", "dengziqi.jpg"};
    /**
     * Computed once at class load from the external storage root plus "/dir/", so every image path
     * below shares this prefix.
     */
    private static String dir = Environment.getExternalStorageDirectory() + "/dir/";
    /**
     * Ten entries made with the two-argument constructor, each with only a nickname and a
     * department read through getDepartment; jid stays null and status -1.
     */
    public static List<Friend> getFriendList() {
        List<Friend> friends = new ArrayList<Friend>();
        friends.add(new Friend("宋慧乔","财务部"));
        friends.add(new Friend("章泽天","技术中心"));
        friends.add(new Friend("宋茜","产品部"));
        friends.add(new Friend("韩孝珠","市场部"));
        friends.add(new Friend("景甜","法务中心"));
        friends.add(new Friend("刘亦菲","金融信息事业服务部"));
        friends.add(new Friend("康逸琨","小微事业部"));
        friends.add(new Friend("邓紫棋","财务部"));
        friends.add(new Friend("张三","技术中心"));
        friends.add(new Friend("李四","技术中心"));
        return friends;
    }

    public static LinkedHashMap<String, ArrayList<FriendMemberInfo>> getFriendGroupList() {
        LinkedHashMap<String, ArrayList<FriendMemberInfo>> friends = new LinkedHashMap<String, ArrayList<FriendMemberInfo>>();
        // Twenty keys, "部门 1" to "部门 20" from i+1, each holding five identical members; the
        // LinkedHashMap keeps that key order.
        for (int i = 0; i < 20; i++) {
        	ArrayList<FriendMemberInfo> friendlist = new ArrayList<FriendMemberInfo>();
        	String key = "部门 "+ (i+1);
			friends.put(key , friendlist);
			for (int j = 0; j < 5; j++) {
				FriendMemberInfo friend = new FriendMemberInfo();
				friendlist.add(friend);
				friend.setDepartment(key);
				friend.setDeptfrist(key);
				friend.setDeptother(key);
				friend.setDotype(1);
				friend.setFtype(1);
				// Every member gets the literal nickname "deptname" and no jid, so the 100 entries
				// differ only by department.
				friend.setNickname("deptname");
			}
		}
        
        return friends;
    }
    /**
     * A HashMap, so iteration order is not insertion order; its keys are the first eight names of
     * getFriendList.
     */
    public static HashMap<String,String> getFriends() {
        HashMap<String,String> friends = new HashMap<String,String>();
        friends.put("宋慧乔", dir + "songhuiqiao.jpg");
        friends.put("章泽天", dir + "zhangzetian.jpg");
        friends.put("宋茜", dir + "songqian.jpg");
        friends.put("韩孝珠", dir + "hangxiaozhu.jpg");
        friends.put("景甜", dir + "jingtian.jpg");
        friends.put("刘亦菲", dir + "liuyifei.jpg");
        friends.put("康逸琨", dir + "kangyikun.jpg");
        friends.put("邓紫棋", dir + "dengziqi.jpg");
        return friends;

    }
    public static List<RecentChat> getRecentChats() {
        List<RecentChat> mChatList=new ArrayList<RecentChat>();
        // names[i] is paired with each entry by index, so reordering either one changes which
        // image a name shows.
        mChatList.add(new RecentChat("宋慧乔", "好好学习天天向上","12:30",dir+names[0]));
        mChatList.add(new RecentChat("章泽天", "好好学习天天向上","16:30",dir+names[1]));
        mChatList.add(new RecentChat("宋茜", "好好学习天天向上","17:30",dir+names[2]));
        mChatList.add(new RecentChat("韩孝珠", "好好学习天天向上","昨天",dir+names[3]));
        mChatList.add(new RecentChat("景甜", "好好学习天天向上","星期一",dir+names[4]));
        mChatList.add(new RecentChat("刘亦菲", "好好学习天天向上","17:30",dir+names[5]));
        mChatList.add(new RecentChat("康逸琨", "好好学习天天向上","昨天",dir+names[6]));
        mChatList.add(new RecentChat("邓紫棋", "好好学习天天向上","星期一",dir+names[7]));
        return mChatList;
    }


}
