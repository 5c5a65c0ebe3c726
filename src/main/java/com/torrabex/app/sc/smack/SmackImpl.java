/*
 * Wraps a Smack XMPPConnection for an Android chat client. The constructor builds the connection,
 * and login then connects, authenticates, installs packet listeners and announces presence from
 * stored preferences. Incoming messages, subscription requests and first-seen conference occupants
 * go to the ISmackImplListener held in smackImplListener; most callbacks call it with no null
 * check, so it should be set before login. Keep-alive runs on AlarmManager: a repeating alarm
 * sends an XMPP ping, and a one-shot alarm reports failure and calls logout if no IQ with that
 * ping's id arrives in time. Roster edits, friend-request presences, rooms and file transfers are
 * thin calls over the same connection.
 */
package com.torrabex.app.sc.smack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.LogUtil;
import com.torrabex.app.sc.smack.iq.LeaveRoomIQ;
import com.torrabex.app.sc.smack.iq.RoomsRequestIQ;
import com.torrabex.app.sc.smack.provider.MUCPacketExtensionProvider;
import com.torrabex.app.sc.util.ConstUtils;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.MUCInitialPresence;
import org.jivesoftware.smackx.packet.MUCUser;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

public class SmackImpl implements ISmack {
    /**
     * Callbacks that this class drives. Because the interface extends RosterListener, the same
     * object is added to the roster before connecting and removed again in logout.
     */
    public interface ISmackImplListener extends RosterListener {
        // 申请后回复
        void onSubscribeReceived(Presence presence);
        // 离线
        public void setStatusOffline();
        // 断开连接
        void postConnectionFailed(String reason);
        // 收到消息
        void receiveMessage(Message message);

        /**
         * Forwarded unchanged from the DeliveryReceiptManager listener installed while the
         * connection is set up.
         */
        void onReceiptReceived(String fromJid, String toJid, String receiptID);
        // 登录
        void isAuthenticated(boolean isAuthenticated);

        /**
         * Called for every incoming Message right after receiveMessage. The boolean it returns is
         * ignored here.
         */
        boolean handlePacketExtension(Message message);
        // 群通知
        void onMucMemberJoined(Presence presence);
        // 好友列表变化
        void rosterChanged();
    }

    private static final String TAG = "SmackImpl";

    // How often to ping the server to verify the connection is alive
    private static final int PING_INTERVAL = 15 * 60 * 1000; // default: 15 mins

    /**
     * Action of the repeating ping broadcast. The intent is pinned to this app's package, and its
     * receiver is registered at runtime in registerAppReceiver.
     */
    private static final String PING_ALARM = "com.torrabex.app.sc.PING_ALARM";

    // How long we're willing to wait for the PONG before assuming a connection
    // failure
    private static final int PACKET_TIMEOUT = 30 * 1000; // default: 30 seconds
    private static final String PONG_TIMEOUT_ALARM = "com.torrabex.app.sc.PONG_TIMEOUT_ALARM";
    /**
     * These Intent objects are created once and reused. Each registerPongListener call rebuilds
     * the PendingIntents with request code 0 and FLAG_UPDATE_CURRENT, so the same PendingIntent
     * identity is used each time, and cancel in logout and in the pong listener reaches the
     * scheduled alarm.
     */
    private Intent mPingAlarmIntent = new Intent(PING_ALARM);
    private PendingIntent mPingAlarmPendIntent;
    private Intent mPongTimeoutAlarmIntent = new Intent(PONG_TIMEOUT_ALARM);
    private PendingIntent mPongTimeoutAlarmPendIntent;
    private PongTimeoutAlarmReceiver mPongTimeoutAlarmReceiver = new PongTimeoutAlarmReceiver();

    private BroadcastReceiver mPingAlarmReceiver = new PingAlarmReceiver();
    /**
     * Replaced on every registerPongListener call after the previous instance is removed, so only
     * one pong matcher watches the connection's IQs.
     */
    private PacketListener mPongListener;
    private XMPPConnection mXMPPConnection;

    /**
     * Set from outside after construction. It receives every callback this class produces and is
     * also the roster listener.
     */
    public ISmackImplListener smackImplListener;
    public Roster mRoster;
    public Context context;

    private PacketListener messagePacketListener;
    private PacketListener presencePacketListener;
    private PacketListener mucPacketListener;
    /**
     * Id of the ping still awaiting a reply. While it is non-null, sendServerPing sends nothing;
     * it is cleared when an IQ with this id arrives and whenever the pong listener is
     * re-registered.
     */
    private String mPingID;

    /**
     * Smack's dedicated class names are loaded with initialization first. In Smack 3.x those
     * classes register connection-creation hooks in their static blocks, so they attach to the
     * connection built below. A load failure is only printed.
     */
    public SmackImpl(Context context) {
        ConnectionConfiguration configuration = XMPPConfiguration
                .getXMPPConfiguration(false);
        try {
            Class.forName("org.jivesoftware.smackx.ServiceDiscoveryManager",
                    true, SmackImpl.class.getClassLoader());
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.context = context;
        // The connection is only constructed here; connect and authentication happen in login.
        this.mXMPPConnection = new XMPPConnection(configuration);
        XMPPConfiguration
                .configure(ProviderManager.getInstance());
        // Gives the provider singleton a back reference to this instance. A second SmackImpl would
        // replace it.
        MUCPacketExtensionProvider.getInProvider().smackImpl = this;

    }

    /**
     * Refreshes mRoster from the connection and creates the entry in exactly one group. An
     * XMPPException is rethrown as a plain Exception that keeps only its message.
     */
    private void addRosterEntry(String jid, String name, String group)
            throws Exception {
        this.mRoster = this.mXMPPConnection.getRoster();
        try {
            this.mRoster.createEntry(jid, name, new String[]{group});
            return;
        } catch (XMPPException e) {
            e.printStackTrace();
            throw new Exception(e.getLocalizedMessage());
        }
    }

    /**
     * Returns null when the packet is null or carries no muc#user x extension.
     */
    private MUCUser getMUCUserExtension(Packet packet) {
        MUCUser mucUser = null;
        if (packet != null) {
            mucUser = (MUCUser) packet.getExtension("x",
                    "http://jabber.org/protocol/muc#user");
        }
        return mucUser;
    }

    /**
     * Returns the existing group, or creates one when the name is non-empty. For an empty name it
     * returns whatever getGroup gave, which tryToMoveRosterEntryToGroup never uses because it
     * returns first.
     */
    private RosterGroup getRosterGroup(String groupName) {
        RosterGroup rosterGroup = this.mRoster.getGroup(groupName);
        if (groupName.length() > 0 && rosterGroup == null)
            rosterGroup = this.mRoster.createGroup(groupName);
        return rosterGroup;
    }

    /**
     * Runs once per fresh connect in login, after connect() and before authentication. It makes
     * sure a discovery manager exists and advertises disco#info, limits Smack's own pings to one
     * per 10000 ms, and turns on delivery receipts.
     */
    private void initServiceDiscovery() {

        ServiceDiscoveryManager serviceDiscoveryManager = ServiceDiscoveryManager
                .getInstanceFor(mXMPPConnection);
        if (serviceDiscoveryManager == null) {
            serviceDiscoveryManager = new ServiceDiscoveryManager(
                    mXMPPConnection);
        }

        String str = "http://jabber.org/protocol/disco#info";

        serviceDiscoveryManager.addFeature(str);

        // minimum interval between server pings: 10 seconds
        PingManager pingManager = PingManager
                .getInstanceFor(mXMPPConnection);
        pingManager.setPingMinimumInterval(10000L);

        // 消息发送成功回执
        DeliveryReceiptManager dm = DeliveryReceiptManager
                .getInstanceFor(mXMPPConnection);
        // Answers incoming receipt requests automatically. The listener below reports receipts for
        // messages sent by sendMessage.
        dm.enableAutoReceipts();
        dm.addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(String fromJid, String toJid, String receiptID) {
                smackImplListener.onReceiptReceived(fromJid, toJid, receiptID);
            }
        });

    }

    /**
     * Installs the message, presence, room and pong listeners only when the connection is
     * connected and authenticated. Otherwise it does nothing, and login still goes on to send
     * presence.
     */
    private void registerAllListener() {
        if (isAuthenticated()) {
            registerMessageListener();
            registerPongListener();
            if (context == null) {// 注销客户端
                mXMPPConnection.disconnect();
            }
        }
    }

    /**
     * The message, subscribe presence and room presence listeners are tracked and removed here
     * before they are replaced.
     */
    private void registerMessageListener() {
        // Each listener field remembers the instance added last, so a repeated login swaps
        // listeners instead of stacking them, and each packet is delivered once.
        if (this.messagePacketListener != null) // remove old listener
            this.mXMPPConnection
                    .removePacketListener(this.messagePacketListener);

        PacketTypeFilter messageFilter = new PacketTypeFilter(
                Message.class);
        // Every Message gets receiveMessage first and then handlePacketExtension. An exception
        // from either is caught and printed, so it does not escape into Smack's packet dispatch.
        PacketListener packetListener = new PacketListener() {
            public void processPacket(Packet packet) {
                try {
                    if (packet instanceof Message) {
                        Message message = (Message) packet;
                        SmackImpl.this.smackImplListener.receiveMessage(message);
                        SmackImpl.this.smackImplListener.handlePacketExtension(message);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        this.mXMPPConnection.addPacketListener(packetListener,
                messageFilter);
        this.messagePacketListener = packetListener;
        // 好友申请相关的出席信息
        AndFilter presenceFilter = new AndFilter(
                new PacketTypeFilter(Presence.class), new PacketFilter() {
            public boolean accept(Packet packet) {
                Presence presence = (Presence) packet;
                ZttUtils.println("------------- 1 Presence:" + presence.toXML());
                // subscribe presences pass to onSubscribeReceived. unsubscribed and subscribed are
                // only logged and filtered out.
                if (presence.getType().equals(Presence.Type.subscribe)) {// 别人申请加你为好友
                    return true;
                }
                if (presence.getType().equals(Presence.Type.unsubscribed)) {// 别人回绝了
                    ZttUtils.println("---------- 2 unsubscribed -------");
                }
                if (presence.getType().equals(Presence.Type.subscribed)) {// 别人同意
                    ZttUtils.println("---------- 3 subscribed -------");
                }
                return false;
            }
        });

        // The roster's subscription mode is manual, so a subscribe request reaches the app here.
        // The app answers it with sendAgreeFriend, replyFriendRequest or sendRefuseFriend.
        PacketListener realPresenceListener = new PacketListener() {
            public void processPacket(Packet packet) {

                Presence presence = (Presence) packet;
                ZttUtils.println("Presence :" + packet.getFrom()
                        + "\t" + packet.toXML());
                smackImplListener.onSubscribeReceived(presence);
            }
        };

        if (this.presencePacketListener != null) // remove old listener
            this.mXMPPConnection
                    .removePacketListener(this.presencePacketListener);
        this.mXMPPConnection.addPacketListener(realPresenceListener,
                presenceFilter);
        this.presencePacketListener = realPresenceListener;

        AndFilter presence_qun_filter = new AndFilter(new PacketTypeFilter(
                Presence.class), new PacketFilter() {
            public boolean accept(Packet packet) {
                Presence p = (Presence) packet;
                if (p.getFrom() == null) {
                    return false;
                }
                if (p.getFrom().contains("@conference.") == false) {
                    return false;
                }
                if (p.getType().equals(Presence.Type.available)) {
                    return true;
                }
                if(p.getType().equals(Presence.Type.unavailable)){
                    // 别人离开群聊
                }

                return false;
            }
        });
        // Keyed by the full occupant JID (room/nickname). put returns the previous Presence, so
        // onMucMemberJoined fires only for the first presence from that occupant, and later
        // presences just replace the stored one. Presences without a MUCUser extension are
        // ignored.
        PacketListener mucListener = new PacketListener() {
            public void processPacket(Packet packet) {
                Presence presence = (Presence) packet;
                PacketExtension mucUser = presence.getExtension("x",
                        "http://jabber.org/protocol/muc#user");
                if (mucUser!=null && mucUser instanceof MUCUser) {
                    String f = presence.getFrom();
                    Presence oldp = occupantsMap.put(f, presence);
                    if (oldp ==null) {
                        ZttUtils.println("presence_qun_filter: xml:" + presence.toXML());
                        smackImplListener.onMucMemberJoined(presence);
                    }
                }
            }
        };
        if (this.mucPacketListener != null) // remove old listener
            mXMPPConnection.removePacketListener(this.mucPacketListener);
        mXMPPConnection.addPacketListener(mucListener, presence_qun_filter);
        this.mucPacketListener = mucListener;
    }

    /**
     * Last presence seen per room occupant JID, which decides whether an occupant counts as newly
     * joined.
     */
    private Map<String, Presence> occupantsMap = new ConcurrentHashMap<String, Presence>();

    /**
     * 监听 Pong
     */
    private void registerPongListener() {
        // Clears any ping left from a previous session; otherwise sendServerPing would keep
        // returning early and never ping again.
        mPingID = null;
        if (mPongListener != null) // remove old listener
            mXMPPConnection.removePacketListener(mPongListener);

        // Any IQ whose id matches the outstanding ping counts as the reply, including an error IQ,
        // because only the id is compared. A match clears the id and cancels the pong timeout
        // alarm.
        mPongListener = new PacketListener() {
            public void processPacket(Packet packet) {
                if (packet == null) {
                    return;
                }
                String id = packet.getPacketID();
                if (id.equals(mPingID)) {
                    mPingID = null;
                    AlarmManager alarmManager = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(mPongTimeoutAlarmPendIntent);
                }
            }
        };

        this.mXMPPConnection.addPacketListener(mPongListener,
                new PacketTypeFilter(IQ.class));

        // Setting the package makes both broadcasts explicit to this app. The PendingIntents are
        // created from the application context.
        mPingAlarmIntent.setPackage(this.context.getPackageName());
        mPongTimeoutAlarmIntent.setPackage(this.context.getPackageName());
        mPingAlarmPendIntent = PendingIntent.getBroadcast(this.context
                        .getApplicationContext(), 0, mPingAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        mPongTimeoutAlarmPendIntent = PendingIntent.getBroadcast(
                this.context.getApplicationContext(), 0,
                mPongTimeoutAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // Both receivers are registered on every call; logout unregisters each once.
        registerAppReceiver(mPingAlarmReceiver, PING_ALARM);
        registerAppReceiver(mPongTimeoutAlarmReceiver, PONG_TIMEOUT_ALARM);

        // Schedule the alarm
        AlarmManager alarmManager = (AlarmManager) this.context
                .getSystemService(Context.ALARM_SERVICE);
        // The first ping alarm comes 900000 ms from now and then about every 900000 ms. The
        // inexact repeating RTC_WAKEUP alarm lets the system batch it and can wake the device.
        long startTime = System.currentTimeMillis() + PING_INTERVAL;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                startTime, PING_INTERVAL, mPingAlarmPendIntent);
    }

    /**
     * On API 33 (TIRAMISU) and later, the receiver is registered with RECEIVER_NOT_EXPORTED, so
     * broadcasts from other apps cannot reach it. Earlier versions use the two-argument overload,
     * since that flag does not exist there.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    /**
     * login calls this before connect(), so the roster pushed after authentication already reaches
     * the listener. Manual subscription mode stops Smack from answering subscribe requests on its
     * own.
     */
    private void registerRosterListener() {
        this.mRoster = this.mXMPPConnection.getRoster();
        this.mRoster.addRosterListener(smackImplListener);
        this.mRoster.setSubscriptionMode(Roster.SubscriptionMode.manual);
    }

    /**
     * A JID with no roster entry is ignored silently. XMPPException is rethrown with only its
     * message.
     */
    private void removeRosterEntry(String jid) throws Exception {
        this.mRoster = this.mXMPPConnection.getRoster();
        try {
            RosterEntry entry = this.mRoster.getEntry(jid);
            if (entry != null)
                this.mRoster.removeEntry(entry);
            return;
        } catch (XMPPException e) {
            throw new Exception(e.getLocalizedMessage());
        }
    }

    /**
     * Removes the entry from every group it is in first. An empty group name therefore leaves it
     * ungrouped; any other name moves it into that group, which is created if needed.
     */
    private void tryToMoveRosterEntryToGroup(String jid, String groupName)
            throws Exception {
        this.mRoster = this.mXMPPConnection.getRoster();
        RosterGroup rosterGroup = getRosterGroup(groupName);
        RosterEntry rosterEntry = this.mRoster.getEntry(jid);
        ToolUtils.removeRosterEntryFromGroups(rosterEntry);
        if (groupName.length() == 0) {
            return;
        }
        try {
            rosterGroup.addEntry(rosterEntry);
            return;
        } catch (XMPPException e) {
            throw new Exception(e.getLocalizedMessage());
        }
    }

    @Override
    public void addRosterGroup(String groupName) {
        // Refreshes mRoster from the connection before creating the group.
        this.mRoster = this.mXMPPConnection.getRoster();
        this.mRoster.createGroup(groupName);
    }

    @Override
    public void addRosterItem(String jid, String name, String group)
            throws Exception {
        addRosterEntry(jid, name, group);
    }

    //创建会议
    public MultiUserChat createRoom(String nickname,
                                    String room, String password) {
        if (getXMPPConnection() == null)
            return null;
        try {
            MultiUserChat muc = new MultiUserChat(getXMPPConnection(),
                    room + "@conference." + getXMPPConnection().getServiceName());
            muc.create(nickname);
            //获取会议室配置实例
            Form form = muc.getConfigurationForm();
            //根据原始表单创建一个要提交的新表单。
            Form submitForm = form.createAnswerForm();
            //此处向要提交的表单提交默认值
            for (Iterator<FormField> fields = form.getFields(); fields.hasNext();){
                FormField field = fields.next();
                // Copies the default for every visible field that has a variable, so fields not
                // set below keep the server's values in the submitted form.
                if (!FormField.TYPE_HIDDEN.equals(field.getType())&&
                        field.getVariable() != null) {
                    //设置默认值作为答单的回答
                    submitForm.setDefaultAnswer(field.getVariable());
                }
            }
            //设置会议室的拥有者
            List<String> owners = new ArrayList<String>();
            // The owner list holds the full JID of the logged-in user.
            owners.add(getXMPPConnection().getUser());
            submitForm.setAnswer("muc#roomconfig_roomowners",owners);

            //设置为永久会议室
            submitForm.setAnswer("muc#roomconfig_persistentroom", true);

            //房间仅对成员开放
            submitForm.setAnswer("muc#roomconfig_membersonly", false);

            //允许占有者邀请其他人
            submitForm.setAnswer("muc#roomconfig_allowinvites", true);

            //进入是否需要密码
            if (!password.equals("")) {
                // Password protection is switched on only for a non-empty password; an empty
                // string leaves the room open.
                submitForm.setAnswer("muc#roomconfig_passwordprotectedroom",
                        true);
                //设置密码
                submitForm.setAnswer("muc#roomconfig_roomsecret", password);
            }

            // 记录房间对话
            submitForm.setAnswer("muc#roomconfig_enablelogging", true);

            // 仅允许注册的昵称登录
            submitForm.setAnswer("x-muc#roomconfig_reservednick", true);

            // 允许使用者修改昵称
            submitForm.setAnswer("x-muc#roomconfig_canchangenick", false);

            // 允许用户注册房间
            submitForm.setAnswer("x-muc#roomconfig_registration", false);
            // 发送实现提交
            muc.sendConfigurationForm(submitForm);

            // The returned room is already created, joined and configured.
            return muc;
        } catch (XMPPException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Uses the room string as given, with no conference domain added, unlike createRoom, join and
     * joinMultiUserChat.
     */
    public MultiUserChat getMultiUserChat(String room) {
        return new MultiUserChat(this.mXMPPConnection, room);
    }

    @Override
    public String getNameForJID(String jid) {
        // Falls back to the JID itself when there is no roster entry or its name is null or empty.
        // mRoster must already hold a roster, which login sets through registerRosterListener.
        String name = jid;
        RosterEntry entry = this.mRoster.getEntry(jid);
        if ((entry != null)
                && (entry.getName() != null)
                && (entry.getName().length() > 0))
            name = this.mRoster.getEntry(jid).getName();
        return name;
    }

    public XMPPConnection getXMPPConnection() {
        return mXMPPConnection;
    }
    /**
     * Asks the conference.<service> component for its hosted rooms. On XMPPException it returns
     * whatever was collected, an empty list when discovery fails, instead of throwing.
     */
    public List<HostedRoom> initHostRoom() {
        List<HostedRoom> informationList = new ArrayList<HostedRoom>();
        try {

            ZttUtils.println("会议：服务:conference." + getXMPPConnection().getServiceName());
            Collection<HostedRoom> hostRoom = MultiUserChat
                    .getHostedRooms(getXMPPConnection(), "conference."
                            + getXMPPConnection().getServiceName());

            Iterator<HostedRoom> hostRoom2 = hostRoom.iterator();
            while (hostRoom2.hasNext()) {
                HostedRoom hostName = hostRoom2.next();
                informationList.add(hostName);
                ZttUtils.println("会议：名字：" + hostName.getName() + " - ID:" + hostName.getJid());
            }
            ZttUtils.println("会议：服务会议数量:" + informationList.size());
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        return informationList;
    }

    @Override
    public boolean isAuthenticated() {
        // Authentication alone is not enough here; the connection must also exist and still be
        // connected.
        if ((this.mXMPPConnection != null)
                && (this.mXMPPConnection.isConnected())
                && (this.mXMPPConnection.isAuthenticated())) {
            return true;
        }
        return false;
    }

    public void join(String room) {
        String roomJid = room + "@conference."
                + getXMPPConnection().getServiceName();
        String user = getXMPPConnection().getUser();
        int index = user.indexOf("@");
        String nickname = user.substring(0, index);
        Presence presence = new Presence(Presence.Type.available);
        presence.setTo(roomJid + "/" + nickname);

        presence.addExtension(new MUCInitialPresence());
        sendPacket(presence);
    }

    /**
     * Builds a MultiUserChat for room@conference.<service> and sends the raw join presence from
     * join whenever that wrapper reports it is not joined. It returns the wrapper in both cases,
     * or null without a connection.
     */
    public MultiUserChat joinMultiUserChat(String room, String nickname) {
        if (getXMPPConnection() == null)
            return null;
        MultiUserChat muc = null;
        try {
            // keeps the XMPPException handler reachable for the compiler
            if (false) {
                throw (XMPPException) null;
            }
            muc = new MultiUserChat(getXMPPConnection(), room + "@conference."
                    + getXMPPConnection().getServiceName());
            if (!muc.isJoined()) {
                join(room);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            LogUtil.i(TAG,
                    "会议室【" + room + "】加入失败........"
                            + e.getMessage());
            return null;
        }
        return muc;
    }

    public void leaveRoom(String room) {
        LeaveRoomIQ iq = new LeaveRoomIQ();
        iq.setType(IQ.Type.SET);
        iq.setFrom(getXMPPConnection().getUser());
        String host = getXMPPConnection().getServiceName();
        iq.setTo(room + "@conference." + host + "/"
                + StringUtils.parseName(getXMPPConnection().getUser()));
        ZttUtils.println("leaveRoom:" + iq.toXML());
        getXMPPConnection().sendPacket(iq);
    }

    @Override
    public boolean login(String username, String password)
            throws Exception {
        // The connect steps run only when the connection is not yet connected; after that,
        // authentication is skipped if already done. A repeated call therefore reinstalls
        // listeners and resends presence. The result is read from the connection at the end.
        boolean flag = false;
        try {
            ZttUtils.println("login 123");
            if (false == this.mXMPPConnection.isConnected()) {
                // The reply timeout matches the 30000 ms pong wait. Smack's keep-alive interval is
                // set to 0, and liveness is checked by the alarm-driven pings.
                SmackConfiguration.setPacketReplyTimeout(PACKET_TIMEOUT);

                SmackConfiguration.setKeepAliveInterval(0);
                // Runs before connect so the initial roster push after authentication is not
                // missed.
                registerRosterListener();
                this.mXMPPConnection.connect();
                this.mXMPPConnection.addConnectionListener(new ConnectionListener() {
                    public void connectionClosed() {
                        ZttUtils.println("xmpp.login.connectionClosed");
                    }

                    // Every error close is reported through postConnectionFailed. The conflict and
                    // timeout branches only log.
                    public void connectionClosedOnError(Exception e) {
                        ZttUtils.println("xmpp.login.connectionClosedOnError:" + e.getLocalizedMessage());
                        smackImplListener.postConnectionFailed(e.getMessage());
                        if (e.getMessage().contains("conflict")) {
                            ZttUtils.println("logout 3");
                        }
                        if (e.getMessage().contains("Connection timed out")) {
                            // 此错误不需要处理
                        }

                    }

                    public void reconnectingIn(int seconds) {
                        ZttUtils.println("xmpp.login.reconnectingIn:" + seconds);
                    }

                    public void reconnectionFailed(Exception e) {
                        ZttUtils.println("xmpp.login.reconnectionFailed:" + e.getMessage());
                    }

                    public void reconnectionSuccessful() {
                        ZttUtils.println("xmpp.login.reconnectionSuccessful");
                    }
                });

                initServiceDiscovery();

            }

            // Guards against connect() returning normally without the connection being up.
            if (false == this.mXMPPConnection.isConnected())
                throw new Exception("SMACK connect failed without exception!");

            if (false == this.mXMPPConnection.isAuthenticated()) {
                ZttUtils.println("mXMPPConnection.login:" + username + "," + ConstUtils.RESOURCE);
                // Logs in with the fixed resource from ConstUtils, so every login from this client
                // uses the same full JID.
                this.mXMPPConnection.login(username, password,
                        ConstUtils.RESOURCE);
            }
            //添加监听
            registerAllListener();
            // Status presence and carbons are sent once registerAllListener has added the packet
            // listeners, so what the server hands over right after the presence is heard.
            setStatusFromConfig();
        } catch (XMPPException e) {
            ZttUtils.println("xmpp.login.XMPPException:" + e
                    .getLocalizedMessage());
            e.printStackTrace();
            // An XMPPException is rewrapped with its wrapped throwable as the cause. Other
            // exceptions keep their own cause, and in both cases isAuthenticated is not reported.
            throw new Exception(e.getLocalizedMessage(),
                    e.getWrappedThrowable());
        } catch (Exception e) {
            ZttUtils.println("xmpp.login.Exception:" + e
                    .getLocalizedMessage());
            throw new Exception(e.getLocalizedMessage(),
                    e.getCause());
        }

        // The reported result comes from the connection state after all steps, so the listener is
        // told false if authentication did not hold.
        if (true == this.mXMPPConnection.isAuthenticated())
            flag = true;
        if (this.smackImplListener != null)
            smackImplListener.isAuthenticated(flag);
        return flag;
    }

    @Override
    public boolean logout() {

        // Tear-down runs in order: roster listener, message and pong packet listeners, both
        // alarms, then both receivers. Any exception returns false before the disconnect. For
        // example, a second call after context was cleared fails at getSystemService and returns
        // false.
        try {
            ZttUtils.println("logout");
            this.mXMPPConnection.getRoster().removeRosterListener(
                    this.smackImplListener);
            this.mXMPPConnection
                    .removePacketListener(this.messagePacketListener);
            this.mXMPPConnection.removePacketListener(this.mPongListener);
            AlarmManager alarmManager = (AlarmManager) this.context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(mPingAlarmPendIntent);
            alarmManager.cancel(mPongTimeoutAlarmPendIntent);
            this.context.unregisterReceiver(mPingAlarmReceiver);
            this.context.unregisterReceiver(mPongTimeoutAlarmReceiver);
        } catch (Exception ex) {
            return false;
        }
        if (mXMPPConnection.isConnected()) {
            // The disconnect runs on its own thread, so callers such as the pong timeout receiver
            // do not wait for the socket to close.
            new Thread() {
                public void run() {
                    mXMPPConnection.disconnect();
                }
            }.start();
        }
        // After this, context is null, and calls that read it, such as sendServerPing or
        // setStatusFromConfig, need it to be set again first.
        smackImplListener.setStatusOffline();
        this.context = null;
        return true;
    }

    @Override
    public void moveRosterItemToGroup(String jid, String groupName)
            throws Exception {
        tryToMoveRosterEntryToGroup(jid, groupName);
    }

    public void recvFile(Context context, final String RECV_FILE_ROOT_PATH) {
        // Each call creates a manager and adds another listener. Every incoming request is
        // accepted, and the file is saved under the given root directory, which is created if
        // missing.
        FileTransferManager manager = new FileTransferManager(this.mXMPPConnection);
        manager.addFileTransferListener(new FileTransferListener() {
            @Override
            public void fileTransferRequest(FileTransferRequest request) {
                IncomingFileTransfer transfer = request.accept();
                File file = new File(RECV_FILE_ROOT_PATH);
                file.mkdirs();
                // keep only the last path segment of the sender's file name
                String fileName = request.getFileName();
                if (fileName != null) {
                    // Keeps only the last path segment: a sender name "../../docs/photo.jpg" is
                    // saved as RECV_FILE_ROOT_PATH/photo.jpg.
                    fileName = new File(fileName).getName();
                }
                file = new File(RECV_FILE_ROOT_PATH + "/"
                        + fileName);
                try {
                    transfer.recieveFile(file);
                } catch (XMPPException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void removeRosterItem(String jid) throws Exception {
        // rosterChanged is reported only after the removal returns without throwing.
        removeRosterEntry(jid);
        smackImplListener.rosterChanged();
    }

    @Override
    public void renameRosterGroup(String groupName, String newGroupName) {
        // An unknown group name is ignored without error.
        this.mRoster = this.mXMPPConnection.getRoster();
        RosterGroup group = this.mRoster.getGroup(groupName);
        if (group == null)
            return;
        group.setName(newGroupName);
    }

    @Override
    public void renameRosterItem(String jid, String newName)
            throws Exception {
        this.mRoster = this.mXMPPConnection.getRoster();
        RosterEntry entry = this.mRoster.getEntry(jid);
        // An empty new name and an unknown JID both raise the same exception.
        if ((newName.length() > 0) && (entry != null)) {
            entry.setName(newName);
            return;
        } else {
            throw new Exception("JabberID to rename is invalid!");
        }
    }

    //接收服务器的好友请求后的“接受”操作
    public void replyFriendRequest(String acceptFriend) throws Exception {
        // Sends subscribed to approve the other side's request, then subscribe to ask for theirs,
        // so the subscription becomes mutual once they approve.
        try {
            Presence answerFriendRequest = new Presence(Presence.Type.subscribed);
            answerFriendRequest.setTo(acceptFriend);
            this.mXMPPConnection.sendPacket(answerFriendRequest);
            Presence acceptFriendRequest = new Presence(Presence.Type.subscribe);
            acceptFriendRequest.setTo(acceptFriend);
            this.mXMPPConnection.sendPacket(acceptFriendRequest);
        } catch (Exception e) {
            throw new Exception(e.getLocalizedMessage());
        }

    }

    @Override
    public void requestAuthorizationForRosterItem(String jid) {
        // Uses the JID as given, while sendAddFriendRequest passes its argument through
        // JidUtil.getJid first.
        Presence subscription = new Presence(Presence.Type.subscribe);
        subscription.setTo(jid);
        mXMPPConnection.sendPacket(subscription);
    }

    //添加好友,发送请求
    public void sendAddFriendRequest(String to) throws Exception {
        try {
            Presence presence = new Presence(Presence.Type.subscribe);
            presence.setTo(JidUtil.getJid(to));

            mXMPPConnection.sendPacket(presence);
        } catch (Exception e) {
            throw new Exception(e.getLocalizedMessage());
        }
    }

    //同意好友请求的“同意”操作
    public void sendAgreeFriend(String acceptFriend) {
        // Approves only: it sends subscribed without asking back, unlike replyFriendRequest.
        Presence agreeFriendRequest = new Presence(Presence.Type.subscribed);
        agreeFriendRequest.setTo(acceptFriend);
        mXMPPConnection.sendPacket(agreeFriendRequest);

    }

    @Override
    public void sendFile(String to, String path) {
        try {
            // A new manager is created for each call. The OutgoingFileTransfer is not kept, so its
            // progress and outcome are not observed here, and only XMPPException is caught and
            // printed.
            FileTransferManager transferManager = new FileTransferManager(mXMPPConnection);
            OutgoingFileTransfer oft = transferManager.createOutgoingFileTransfer(to);
            // 发送文件
            oft.sendFile(new File(path), "send file");
        } catch (XMPPException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Message sendMessage(String to, String body) {
        // Returns the sent message, so the caller has its packet id and the receipt request added
        // by sendMessage(Message).
        Message message = new Message(to);
        message.setBody(body);
        sendMessage(message);
        return message;
    }

    public void sendPacket(Packet packet) {
        this.mXMPPConnection.sendPacket(packet);
    }

    //拒绝好友请求的“拒绝”操作
    public void sendRefuseFriend(String refuseFriend) {
        // Declines a subscription request with unsubscribed.
        Presence refuseFriendRequest = new Presence(Presence.Type.unsubscribed);
        refuseFriendRequest.setTo(refuseFriend);
        mXMPPConnection.sendPacket(refuseFriendRequest);
    }
    /**
     * 对邀请回一个请求
     *
     * @param to
     *            对方
     * @param from
     *            发送方jid
     * @param type
     *            请求类型
     */
    public void sendReplyOfAddRoster(String to, String from, Presence.Type type) {
        // The caller picks the type, for example subscribed or unsubscribed, and also sets an
        // explicit sender on the presence.
        Presence agreeFriendRequest = new Presence(type);
        agreeFriendRequest.setTo(to);
        agreeFriendRequest.setFrom(from);
        mXMPPConnection.sendPacket(agreeFriendRequest);
    }

    public void sendRoomsRequest() {
        // No recipient is set, so the IQ is addressed to the user's own server.
        RoomsRequestIQ iq = new RoomsRequestIQ();
        iq.setType(IQ.Type.GET);
        iq.setFrom(getXMPPConnection().getUser());
        getXMPPConnection().sendPacket(iq);
    }

    // 向服务器发送 ping
    @Override
    public void sendServerPing() {
        // While a ping is outstanding, further alarm ticks send nothing. The id is stored before
        // sending, so a fast reply can still be matched by the pong listener.
        if (mPingID != null) {
            return;
        }

        Ping ping = new Ping();
        ping.setType(IQ.Type.GET);
        ping.setTo(this.mXMPPConnection.getServiceName());

        mPingID = ping.getPacketID();
        this.mXMPPConnection.sendPacket(ping);
        // Schedule a pong timeout alarm
        AlarmManager alarmManager = (AlarmManager) this.context
                .getSystemService(Context.ALARM_SERVICE);
        // One-shot alarm at now + 30000 + 3000 = 33000 ms. It reuses the same PendingIntent, so a
        // new ping replaces any earlier timeout.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + PACKET_TIMEOUT + 3000,
                mPongTimeoutAlarmPendIntent);
    }
    /**
     * Sends the Status based on Preferences Settings
     */
    @Override
    public void setStatusFromConfig() {
        // Message carbons are requested before the presence. The stored mode string must match a
        // Presence.Mode constant name exactly (chat, available, away, xa, dnd); otherwise valueOf
        // throws IllegalArgumentException. Priority is fixed at 0.
        String mode = PrefUtils.getStatusMode(context);
        String status = PrefUtils.getStatusMessage(context);

        CarbonManager cm = CarbonManager.getInstanceFor(this.mXMPPConnection);
        //开启消息抄送
        cm.sendCarbonsEnabled(true);
        Presence.Type type = Presence.Type.available;
        Presence.Mode pmode = Presence.Mode.valueOf(mode);
        Presence presence = new Presence(type);
        presence.setMode(pmode);
        presence.setStatus(status);
        presence.setPriority(0);
        mXMPPConnection.sendPacket(presence);
    }

    public void sendMessage(Message message) {
        Message.Type msgType = Message.Type.chat;
        String to = message.getTo();
        // 群聊消息
        if (to.contains("conference")) {
            msgType = Message.Type.groupchat;
        }
        message.setType(msgType);
        //增加消息回执 Reference
        message.addExtension(new DeliveryReceiptRequest());
        DeliveryReceiptManager.addDeliveryReceiptRequest(message);

        this.sendPacket(message);
    }
    /**
     * On each repeating tick it pings only if the connection is authenticated; otherwise the tick
     * is skipped, and the alarm stays scheduled until logout cancels it.
     */
    private class PingAlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,
                              Intent intent) {
            if (mXMPPConnection.isAuthenticated()) {
                sendServerPing();
            }

        }
    }

    /**
     * Fires only when no IQ with the ping's id cancelled the alarm within 33000 ms. It reports
     * "pong timeout", then calls logout, which cancels both alarms, unregisters this receiver and
     * the ping receiver, and disconnects.
     */
    private class PongTimeoutAlarmReceiver extends BroadcastReceiver {
        public PongTimeoutAlarmReceiver() {
        }

        public void onReceive(Context context, Intent intent)
        {
            smackImplListener.postConnectionFailed("pong timeout");
            ZttUtils.println("logout 2");
            SmackImpl.this.logout();
        }
    }
}
