package com.cyviro.kcp;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

public class BJKCPClient implements IBJNetworkClient {
    private static final String TAG = "kcp-client";
    static {
        // Runs once when the class is initialized, so the native methods are bound before any
        // instance calls them.
        System.loadLibrary("_kcp_client_sdk");
    }
    /**
     * Public and mutable, so changing it affects every later sendMessage that uses the default or
     * passes a negative count.
     */
    public static int MESSAGE_SEND_RETRY_COUNT = 5;

    private BJNetworkClientListener listener;
    private BJNetworkClientState currentState = BJNetworkClientState.Offline;
    private String mClientName;
    /**
     * The handle returned by createClient and passed to every native instance call; disconnect
     * releases it but does not reset the field.
     */
    private long clientId;

    private SendMessageThread mSendMessageThread;
    private String url;

    /**
     * Blocks the caller on get() until the background lookup finishes; returns null if the wait is
     * interrupted, the task fails or the host is unknown. The cancel calls come after the result
     * is already in hand.
     */
    private static String getINetAddress(String host) {
        MyAsyncTask asyncTask = new MyAsyncTask();
        AsyncTask<String, Integer, String> ips = asyncTask.execute(host);
        String result = null;
        try {
            result = ips.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        ips.cancel(true);
        asyncTask.cancel(true);
        return result;
    }

    private void onConnectFailed(int code) {
        setAndNotifyStateChanged(BJNetworkClientState.Offline);
        if (listener != null) {
            listener.onFailure(this, new IOException("connect fail code " + code));
        }
    }

    /**
     * A Thread can be started only once, so the NEW check keeps a second onConnected from throwing
     * IllegalThreadStateException.
     */
    private void onConnected() {
        setAndNotifyStateChanged(BJNetworkClientState.Connected);
        if (mSendMessageThread.getState() == Thread.State.NEW) {
            mSendMessageThread.start();
        }
    }

    /**
     * The sender is interrupted first so it stops taking messages. Code 0 counts as a normal close
     * and reaches onClose; any other code reaches onFailure.
     */
    private void onDisconnected(int code) {
        if (mSendMessageThread != null) {
            mSendMessageThread.interrupt();
        }
        setAndNotifyStateChanged(BJNetworkClientState.Offline);
        if (code != 0) {
            if (listener != null) {
                listener.onFailure(this, new IOException("kcp client onDisconneted code " + code));
            }
        } else {
            if (listener != null) {
                listener.onClose(this);
            }
        }
    }

    private void onMessageReceived(String msg) {
        if (listener != null) {
            listener.onMessage(this, msg);
        }
    }

    /**
     * Sends one queued message at a time; the body taken from the queue is sent on the next loop
     * pass, after the interrupt check.
     */
    private class SendMessageThread extends Thread implements Cloneable {
        private LinkedBlockingQueue<BJMessageBody> mMessageQueue = new LinkedBlockingQueue<>();

        public void add(String content, int retryCount) {
            BJMessageBody bjMessageBody = new BJMessageBody(content, retryCount);
            bjMessageBody.retryCount = retryCount;
            mMessageQueue.add(bjMessageBody);
        }

        @Override
        public void run() {
            BJMessageBody sendedBody = null;
            while (true) {
                // interrupted() also clears the flag, and breaking here ends the thread for good.
                if (Thread.interrupted()) break;
                if (sendedBody != null) {
                    // This inner loop always exits after one pass; a failed body goes back to the
                    // tail, so other queued messages are tried before its retry.
                    while (true) {
                        int result = send(sendedBody.getContent(), clientId);
                        if (result == 0) {
                            break;
                        }
                        // Example with retryCount 5: each failed send at 5,4,3,2,1,0 requeues it
                        // and decrements, so the 7th failure, at -1, reports onSentMessageFailure,
                        // after 7 attempts in all.
                        if (sendedBody.retryCount >= 0) {
                            // requeue for a later retry
                            sendedBody.retryCount--;
                            mMessageQueue.add(sendedBody);
                            break;
                        } else {
                            if (listener != null) {
                                listener.onSentMessageFailure(BJKCPClient.this, sendedBody);
                            }
                            break;
                        }
                    }
                }
                try {
                    // The first pass has no body yet and just waits here; an interrupt while
                    // waiting ends the thread.
                    sendedBody = mMessageQueue.take();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        @Override
        protected SendMessageThread clone() {
            SendMessageThread clone = new SendMessageThread();
            clone.mMessageQueue = new LinkedBlockingQueue<>(mMessageQueue);
            return clone;
        }

        private SendMessageThread() {
            super("SendMessageThread");
            // Daemon, so a blocked take does not keep the process alive.
            setDaemon(true);
        }


    }

    /**
     * Repeated states are dropped, so the listener hears each change only once.
     */
    private void setAndNotifyStateChanged(BJNetworkClientState newState) {
        if (currentState == newState) {
            return;
        }
        currentState = newState;
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    private native long createClient(String otherData);

    private native void release(long clientId);

    private native int connect(String serverIP, int serverPort, long clientId);

    private native int send(String content, long clientId);

    private native void setClientInfo(Map<String, String> clientInfo, long clientId);

    private native void notifyNetworkSwitch(int networkType, long clientId);

    private native void setConnectionTimeout(int connectTimeout, long clientId);

    private native static void setKCPLogPath(String path);

    public native static void releaseKCPLogPath();

    /**
     * Puts native logs in a "kcpLog" folder under the app's external files directory, creating it
     * if absent.
     */
    public static void setLogPath(Context context) {
        File logDirectory = new File(context.getExternalFilesDir(""), "kcpLog");
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        setKCPLogPath(logDirectory.getAbsolutePath());
    }

    public BJKCPClient(final String clientName) {
        this(clientName, null);
    }

    /**
     * The native handle is made here, so setClientInfo and setConnectionTimeout can be called
     * before connect.
     */
    public BJKCPClient(String clientName, String otherData) {
        clientId = createClient(otherData);
        mClientName = clientName;
        mSendMessageThread = new SendMessageThread();
    }

    @Override
    public BJNetworkClientType getClientType() {
        return BJNetworkClientType.KCP;
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    @Override
    public List<BJMessageBody> getRequestQueue() {
        // Returns a snapshot; changing the list does not touch the live queue.
        return new ArrayList<>(mSendMessageThread.mMessageQueue);
    }

    @Override
    public BJNetworkClientState getState() {
        return currentState;
    }

    @Override
    public String getAddress() {
        return this.url;
    }

    @Override
    public String getClientName() {
        if (mClientName == null) {
            mClientName = "BJKCPClient";
        }
        return mClientName;
    }

    public void setClientInfo(Map<String, String> clientInfo) {
        setClientInfo(clientInfo, clientId);
    }

    @Override
    public void setClientName(String clientName) {
        mClientName = clientName;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        setConnectionTimeout(connectionTimeout, clientId);
    }

    /**
     * The value is forwarded to the native side as the network type.
     */
    public void notifyNetworkSwitch(int connectTimeout) {
        notifyNetworkSwitch(connectTimeout, clientId);
    }

    /**
     * Does nothing unless Offline, so a call while Connecting or Connected is ignored.
     */
    @Override
    public synchronized void connect() {
        if (currentState != BJNetworkClientState.Offline) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is empty!");
        }
        setAndNotifyStateChanged(BJNetworkClientState.Connecting);
        // url format: scheme://host:port
        String type;
        String host;
        String port;
        int index1 = url.indexOf(":");
        int index2 = url.lastIndexOf(":");
        type = url.substring(0, index1);
        host = url.substring(index1 + 3, index2);
        port = url.substring(index2 + 1);
        // Only all-lower or all-upper "kcp" passes; "Kcp" is rejected.
        if (!(TextUtils.equals("kcp", type) || TextUtils.equals("KCP", type))) {
            setAndNotifyStateChanged(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new IOException("url error"));
            }
            return;
        }
        host = getINetAddress(host);

        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
            // A non-numeric port makes parseInt throw NumberFormatException out of connect.
            int result = connect(host, Integer.parseInt(port), clientId);

            // A result of 0 leaves the state at Connecting; only onConnected moves it to Connected
            // and starts the sender.
            if (result != 0) {
                setAndNotifyStateChanged(BJNetworkClientState.Offline);
                if (listener != null) {
                    listener.onFailure(this, new IOException("connect error code " + result));
                }
            } else {
                // A sender that already ran cannot be restarted, so it is replaced by a clone that
                // keeps its pending messages.
                if (mSendMessageThread.getState() != Thread.State.NEW) {
                    mSendMessageThread = mSendMessageThread.clone();
                }
            }
        } else {
            setAndNotifyStateChanged(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new IOException("url error"));
            }
        }
    }

    @Override
    public void sendMessage(String msg) {
        sendMessage(msg, MESSAGE_SEND_RETRY_COUNT);
    }

    //重试次数
    @Override
    public void sendMessage(String msg, int retryCount) {
        // Negative counts fall back to the default; 0 still gives two attempts, since the first
        // failure requeues at 0.
        if (retryCount < 0) {
            retryCount = MESSAGE_SEND_RETRY_COUNT;
        }
        // Null or empty messages are dropped. Others queue even while offline and go out once the
        // sender starts.
        if (!TextUtils.isEmpty(msg)) {
            mSendMessageThread.add(msg, retryCount);
        }
    }

    /**
     * onClose fires even if already Offline. The listener is then cleared so no later callback
     * reaches it, and the native handle is released.
     */
    @Override
    public void disconnect() {
        if (mSendMessageThread != null) {
            mSendMessageThread.interrupt();
        }
        setAndNotifyStateChanged(BJNetworkClientState.Offline);
        if (listener != null) {
            listener.onClose(this);
        }
        listener = null;
        release(clientId);
    }

    @Override
    public void setAddress(String url) {
        this.url = url;
    }

    /**
     * getINetAddress reads the result through get(), not through ipAddress, which onPostExecute
     * sets afterwards on the main thread.
     */
    private static class MyAsyncTask extends AsyncTask<String, Integer, String> {

        public String ipAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            InetAddress remoteAddr = null;

            try {
                remoteAddr = InetAddress.getByName(strings[0]);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            // Gives the textual IP, or null when the name could not be resolved.
            return remoteAddr == null ? null : remoteAddr.getHostAddress();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ipAddress = s;
        }
    }

}
