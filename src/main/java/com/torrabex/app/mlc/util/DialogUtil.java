/*
 * Builds and shows the app's modal dialogs for one Activity: notices, login prompts,
 * confirmations, feedback and password forms, share pickers, a calendar picker, and image or
 * permission popups. Each instance owns a single Dialog made in the constructor. Every show method
 * inflates a fresh layout and wires its buttons to dismiss that Dialog and call the caller's
 * listener. It then sets the layout as content and usually shows it. Because the Dialog is shared,
 * cancelability and cancel or key listeners stay on it until a later call replaces them, and
 * showRotateDialog and sharingDialog swap in a new Dialog that all later calls use. A few methods
 * return the Dialog unshown, so the caller decides when to call show().
 */
package com.torrabex.app.mlc.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralretec.view.KCalendar;
import com.ralretec.view.WindowCalendar;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.CenterPersonalMyService;
import com.torrabex.app.mlc.activities.FinancialPlanningWebActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.auth.qq.QQAuthUtil;
import com.torrabex.app.mlc.auth.weibo.WeiBoSharUtil;
import com.torrabex.app.mlc.auth.weibo.WeiboSharListener;
import com.torrabex.app.mlc.auth.wx.WXAuthUtil;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.listener.CalendarDialogListener;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.listener.DialogListListener;
import com.torrabex.app.mlc.listener.DialogTestListener;
import com.torrabex.app.mlc.listener.SettingClearListener;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.listener.UrlTestListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendFeedBack;
import com.torrabex.app.mlc.remote.request.SendFindByMail;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.sc.auth.ztt.ZttAuthUtil;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.shared.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance holds one Dialog, and each show method overwrites its content. The share flow
 * below therefore builds separate instances when a second dialog has to appear with its own state.
 */
public class DialogUtil
{
    /**
     * Selector values for the type argument of showTestDialog. Any other value leaves the content
     * text that the layout itself defines.
     */
    public final static int TEST_SUBMIT  = 0x1101;
    public final static int TEST_EXIT = 0x1102;

    /**
     * Set once initCalendarDialog has built the calendar content. Later calls then return the
     * existing calendar instead of inflating a second one.
     */
    private boolean isInited = false;
    /**
     * The Dialog that every show method fills and that closeListener dismisses. Only
     * showRotateDialog and sharingDialog replace it with a new instance.
     */
    private Dialog  dialog;
    /**
     * Host Activity. It is used to inflate layouts, read strings, start activities and reach the
     * window manager in showPermissionDialog.
     */
    private Activity mContext;

    /**
     * Created on the first QQ share from this instance and kept for later shares, so repeated
     * shares reuse one util.
     */
    QQAuthUtil qqAuth = null;

    /**
     * Created the first time the SHAR_TYPE_WB branch runs and then reused, with its response
     * handler registered at creation.
     */
    WeiBoSharUtil weiboSharUtil = null;

    /**
     * List adapter for showMenuDialog that shows one row per string, displaying the string itself.
     */
    public static class MenuAdapter extends BaseAdapter
    {
        private LayoutInflater layoutInflater = null;
        private ArrayList<String> menuList;

        public MenuAdapter(Context context, ArrayList<String> menuList)
        {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The list is held by reference, not copied, so entries the caller adds later appear
            // once the list view refreshes.
            this.menuList = menuList;
        }

        @Override
        public int getCount()
        {
            return menuList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids equal positions, so an item click listener receives id == position, for
            // example id 2 for the third menu entry.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            // Holder pattern: a recycled row already carries its ViewHolder in the tag, so
            // findViewById runs only when a row is first inflated.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row root's layout params from the XML are not
                // applied by this call.
                convertView = layoutInflater.inflate(R.layout.ztt_menu_item_layout,
                        null);
                convertView.setTag(viewHolder);

                viewHolder.menuName = (TextView) convertView.findViewById(R.id.menuName);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.menuName.setText(menuList.get(position));

            return convertView;
        }

        private class ViewHolder
        {
            TextView menuName;
        }

    }

    /**
     * Reads the dialog field at click time, not at creation. It therefore closes whichever Dialog
     * this instance holds when tapped, including one swapped in by showRotateDialog or
     * sharingDialog.
     */
    private View.OnClickListener closeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dialog.dismiss();
        }
    };


    /**
     * Places the call directly only when CALL_PHONE is granted. Otherwise it opens the dialer with
     * the number filled in, which needs no permission, so the tap still reaches the dialer.
     */
    private void callPhone(String num){
        // 构建拨号intent并检查拨号权限
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+num));
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+num)));
        }
    }

    /**
     * Callbacks for showGoodBookDialog. Both methods receive the dialog's image view so the caller
     * can work with the loaded picture.
     */
    public interface OnActivityConfirmListener {
        void onConfirm(ImageView imageView);
        void onCancel(ImageView imageView);
    }

    /**
     * Two-way callback used by the confirm, permission and financial planning dialogs.
     */
    public interface OnConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * onConfirm receives the group name typed in showModifyGroupNameDialog, which is never of zero
     * length.
     */
    public interface OnConfirmModifyGroupNameListener {
        void onConfirm(String groupName);
        void onCancel();
    }
    /**
     * Used by the message dialogs. onClose comes from the close icon, onCancel from the cancel
     * button and onConfirm from the confirm button.
     */
    public interface OnBtnMsgListener {
        void onConfirm();
        void onCancel();
        void onClose();
    }

    /**
     * Called by DelBBSDialog only after its dialog has been dismissed.
     */
    public interface OnDelBBSListener {
        void Del();
    }

    /**
     * Message 0 toggles the soft keyboard. Posting it lets show() finish first, so the toggle runs
     * once the dialog window is up. The no-argument Handler binds to the looper of the thread that
     * builds this instance. A toggle hides the keyboard if it is already visible.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what==0)
            {
                InputMethodManager imm  = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    };

    /**
     * Themes the shared Dialog with DialogStyle. Nothing is shown until one of the show methods
     * runs.
     */
    public DialogUtil(Activity mContext)
    {
        this.mContext = mContext;
        dialog = new Dialog(mContext, R.style.DialogStyle);
    }


    /**
     * Adapter for the definition list. Each row shows the string at its position and keeps that
     * position as an Integer tag on the text view.
     */
    class  DefinitionAdapter extends BaseAdapter{

        private Activity activity;
        private String [] definitionMapValues;

        public DefinitionAdapter(Activity activity,String [] definitionMapValues) {
            this.activity = activity;
            this.definitionMapValues = definitionMapValues;
        }

        @Override
        public int getCount() {
            return definitionMapValues.length;
        }

        @Override
        public Object getItem(int position) {
            return definitionMapValues[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call instead of reusing convertView, so each row is a
            // fresh view tree.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_down_load_list_item,null);

            TextView textView = (TextView) view.findViewById(R.id.item_text);
            textView.setText(definitionMapValues[position]);
            textView.setTag(Integer.valueOf(position));
            return view;
        }

    }

    /**
     * Inflates the shared notice layout (content text, one button, close icon) that several
     * methods fill in. Each call returns a new view tree, so no widgets are shared between
     * dialogs.
     */
    private View includTextView()
    {
        View textView = LayoutInflater.from(mContext).inflate(R.layout.notice_dialog_view, null);
        return textView;
    }

    /**
     * Returns the Dialog held right now. The result changes after showRotateDialog or
     * sharingDialog.
     */
    public Dialog getDialog()
    {
        return dialog;
    }

    /**
     * Shows a one-button notice whose text depends on type. For example, TEST_EXIT shows
     * test_dialog_exit, and a value matching neither constant keeps the layout's default text.
     */
    public void showTestDialog(DialogTestListener dialogClose, int type)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        if(type==TEST_SUBMIT)
        {
            content.setText(mContext.getString(R.string.test_dialog_submit));
        }
        else if(type==TEST_EXIT)
        {
            content.setText(mContext.getString(R.string.test_dialog_exit));
        }

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));

        // doSure runs before dismiss, so the listener reacts while the dialog is still open.
        View.OnClickListener submitListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dialogClose!=null)
                {
                    dialogClose.doSure();
                }
                dialog.dismiss();
            }
        };

        submit.setOnClickListener(submitListener);

        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                
                // The close icon reports doCancel and then closes.
                if(dialogClose!=null)
                {
                    dialogClose.doCancel();
                }
                dialog.dismiss();
            }
        });

        // dismiss() does not fire the cancel listener, so this runs only when the user backs out
        // or taps outside. The close icon therefore sends doCancel once, not twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                if(dialogClose!=null)
                {
                    dialogClose.doCancel();
                }
            }
        });

        dialog.setContentView(textView);
        dialog.show();
    }

    /**
     * Non-cancelable notice whose two controls both end in finishActivity. The caller's screen
     * closes whichever control the user taps, and with back disabled those two controls are the
     * only way out.
     */
    public void showLvlDialog(String text, ActivityFinishListener listener)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        content.setText(text);

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));
        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.finishActivity();
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.finishActivity();
                dialog.dismiss();
            }
        });
        dialog.setContentView(textView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Plain notice that only closes. Because it is not cancelable, the user must tap OK or the
     * close icon.
     */
    public void showTipDialog(String text)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        content.setText(text);

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));
        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);
        submit.setOnClickListener(closeListener);
        dialog.setContentView(textView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The OK button opens CenterPersonalMyService through the context argument rather than the
     * host Activity, then closes the dialog.
     */
    public void showServiceDialog(final Context context, String text)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        content.setText(text);

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));
        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, CenterPersonalMyService.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        // Replaces the OK text set above, so the button shows the service label.
        submit.setText(R.string.setting_service_button_text);
        dialog.setContentView(textView);
        dialog.show();
    }

    /**
     * Resolves the resource id to text and delegates to the String overload.
     */
    public void showLoginDialog(DialogCloseListener dialogClose, int resource)
    {
        showLoginDialog(dialogClose, mContext.getString(resource));
    }

    /**
     * Builds a throwaway instance with its own Dialog, so the prompt does not touch another
     * DialogUtil's content. No close callback is passed.
     */
    public static void showLoginDialog(Activity activity)
    {
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.showLoginDialog(null,activity.getString(R.string.dialog_content_ranking_login));
    }

    /**
     * Asks the user to log in. Null or empty text keeps the layout's default message.
     */
    public void showLoginDialog(DialogCloseListener dialogClose, String text)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        if(!TextUtils.isEmpty(text))
        {
            content.setText(text);
        }

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_button_login));
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The friend flag is set and the local friend table cleared before LoginActivity
                // starts, so both resets are in place when the login screen opens.
                SharedPrefs.setFirstObtainDeptFriends(MyApplication.getContext(), true);
                //删除联系人数据库
                ChatProviderDB dbutil = new ChatProviderDB(mContext);
                dbutil.deleteAllFriendsFromDB();

                //跳转至登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it
                // are finished and it comes forward instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dialogClose!=null)
                {
                    dialogClose.dilogClose();
                }
                dialog.dismiss();
            }
        });

        // As in showTestDialog, this fires only on back or outside taps, because dismiss() does
        // not cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                if(dialogClose!=null)
                {
                    dialogClose.dilogClose();
                }
            }
        });

        dialog.setContentView(textView);
        dialog.show();
    }





    // 清空数据的确认对话框
    public void showClearDialog(String msg, SettingClearListener clearListener)
    {
        View textView = includTextView();
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        content.setText(msg);

        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));
        ImageView imageView = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);

        // The close icon only dismisses and never calls clear(). Here the dialog is dismissed
        // before clear() runs, so the clearing starts with the prompt already gone.
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                clearListener.clear();
            }
        });

        dialog.setContentView(textView);
        dialog.show();
    }

    // 反馈对话框
    public void showFeedbackDialog()
    {
        // Feedback form. The EditText reaches the click handler as the button's tag.
        View feedView = LayoutInflater.from(mContext).inflate(R.layout.dialog_feedback_view, null);
        final EditText content = (EditText)feedView.findViewById(R.id.dialog_content_text);
        Button submit = (Button)feedView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));

        ImageView imageView = (ImageView)feedView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);

        submit.setTag(content);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText text = (EditText)v.getTag();
                String textStr = text.getText().toString();
                // Empty input keeps the dialog open and sends nothing. For example, a blank field
                // only shows the setting_feedback toast.
                if(TextUtils.isEmpty(textStr))
                {
                    Util.showToast(mContext, R.string.setting_feedback);
                    return;
                }
                // The dialog closes before the request starts, and the reply arrives later through
                // refreshUI.
                dialog.dismiss();
                SendFeedBack beansBase = new SendFeedBack();
                beansBase.setContent(textStr);
                XUtilsCallBackListener xUtilsCallBackListener = new XUtilsCallBackListener<String>(String.class)
                {

                    @Override
                    public void refreshUI(HttpResult<String> result)
                    {
                        // Only a non-null result whose rescode equals HTTP_SUCCESS shows the
                        // thanks toast. A null or other result shows nothing.
                        if(result != null && result.rescode == ResponseUtil.HTTP_SUCCESS)
                        {
                            Util.showToast(mContext, R.string.setting_feedback_ok);
                        }

                    }
                };
                XUtilsHttpUtil.doPostHttpRequest(mContext, beansBase, xUtilsCallBackListener);
            }
        });

        dialog.setContentView(feedView);
        dialog.show();
        // Raises the soft keyboard for the feedback field after the dialog is shown.
        mHandler.sendEmptyMessage(0);
    }

    // 找回密码对话框
    public void showForgetDialog()
    {
        // The mail field carries "mail_tag" as its own tag, while the button's tag is the field
        // itself, which the handler reads back.
        View forgetView = LayoutInflater.from(mContext).inflate(R.layout.dialog_forget_view, null);
        final EditText mail = (EditText)forgetView.findViewById(R.id.dialog_content_text);
        mail.setTag("mail_tag");
        Button submit = (Button)forgetView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));

        ImageView imageView = (ImageView)forgetView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);

        submit.setTag(mail);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText mailEditText = (EditText)v.getTag();
                String mailStr = mailEditText.getText().toString();
                // There are three outcomes. An empty field shows the hint and stays open. A field
                // that passes VerificationUtil.checkEditText is sent and the dialog closes.
                // Anything else shows the mail-format message and stays open.
                if(TextUtils.isEmpty(mailStr))
                {
                    Util.showToast(mContext, R.string.login_forget_dialog_hint);
                    return;
                }
                if(VerificationUtil.checkEditText(mailEditText))
                {
                    dialog.dismiss();
                    SendFindByMail beansBase = new SendFindByMail();
                    beansBase.setMail(mailStr);

                    XUtilsCallBackListener callBackListener = new XUtilsCallBackListener<String>(String.class)
                    {
                        @Override
                        public void refreshUI(HttpResult<String> result)
                        {
                            // Any non-null result, whatever its rescode, shows the success toast.
                            if(result != null)
                            {
                                Util.showToast(mContext, R.string.login_froget_by_mail_success);
                            }
                        }
                    };
                    XUtilsHttpUtil.doPostHttpRequest(mContext, beansBase, callBackListener);
                }
                else
                {
                    Util.showToast(mContext, R.string.register_check_mail);
                }
            }
        });

        dialog.setContentView(forgetView);
        dialog.show();
    }

    // 清晰度选择对话框
    public void showDownLoadDefinitionDialog(String[] definitionMapValues, DialogListListener dlistener)
    {
        // Item clicks report the tapped index into definitionMapValues. For example, with three
        // values, tapping the second calls slelect(1). The bottom button and close icon dismiss
        // without calling the listener.
        final DialogListListener listener = dlistener;
        View downView = LayoutInflater.from(mContext).inflate(R.layout.dialog_down_load_view, null);
        ListView listview = (ListView)downView.findViewById(R.id.list);
        ImageView imageView = (ImageView)downView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);

        DefinitionAdapter adapter = new DefinitionAdapter(mContext, definitionMapValues);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Dismissed before the listener runs, so the listener can reuse this instance to
                // show another dialog.
                dialog.dismiss();
                listener.slelect(position);
            }
        });

        Button button = (Button)downView.findViewById(org.brtc.R.id.dialog_button);
        button.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        imageView.setOnClickListener(closeListener);

        dialog.setContentView(downView);
        dialog.show();
    }

    /**
     * Replaces the shared Dialog with a new, non-cancelable one. It shows msg when that is not
     * empty, otherwise the layout's text. The Dialog is returned unshown, and every later method
     * and closeListener act on this new Dialog.
     */
    public Dialog showRotateDialog(String msg){
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View remoteAlertView = LayoutInflater.from(mContext).inflate(R.layout.remote_alert_view, null);
        dialog.setContentView(remoteAlertView);
        if(!TextUtils.isEmpty(msg)){
            TextView viewTxt = (TextView) remoteAlertView.findViewById(R.id.view_txt);
            viewTxt.setText(msg);
        }
        dialog.setCancelable(false);
        return dialog;
    }
    /**
     * Works like showRotateDialog but always shows the sharing text. The caller must show and
     * dismiss the returned Dialog, since it cannot be cancelled by back.
     */
    public Dialog sharingDialog()
    {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View remoteAlertView = LayoutInflater.from(mContext).inflate(R.layout.remote_alert_view, null);
        dialog.setContentView(remoteAlertView);
        TextView viewTxt = (TextView) remoteAlertView.findViewById(R.id.view_txt);
        viewTxt.setText(R.string.sharing);
        dialog.setCancelable(false);
        return dialog;
    }
    // 关于对话框
    public void showAboutDialog()
    {
        // Each of the two phone TextViews places a call through callPhone to its own fixed number.
        // The close icon is the only control that dismisses.
        View aboutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_about_view, null);
        TextView title = (TextView)aboutView.findViewById(R.id.diaolog_title);
        TextView phone=(TextView)aboutView.findViewById(R.id.phone_1);
        TextView phone_2=(TextView)aboutView.findViewById(R.id.phone_2);
        phone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callPhone("010-55500001");
            }
        });
        phone_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callPhone("010-55500002");
            }
        });
        title.setText(mContext.getString(R.string.setting_about));

        ImageView imageView = (ImageView)aboutView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);

        dialog.setContentView(aboutView);
        dialog.show();
    }
    // 删除bbs

    public void DelBBSDialog(String msg,String sureBtn, final OnDelBBSListener listener)
    {
        // Reuses the share-edit layout as a yes/no prompt. The message is made visible in black,
        // the edit field is hidden, and the OK label comes from sureBtn.
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shar_edit_view, null);
        TextView title = (TextView)shareView.findViewById(org.brtc.R.id.title);
        TextView message = (TextView)shareView.findViewById(org.brtc.R.id.message);
        message.setVisibility(View.VISIBLE);

        title.setText(R.string.tip);
        message.setText(msg);
        message.setTextColor(Color.BLACK);
        ImageView imageView = (ImageView)shareView.findViewById(R.id.ztt_share_dialog_close);
        EditText shareEdit = (EditText)shareView.findViewById(R.id.ztt_share_msgedit);
        shareEdit.setVisibility(View.GONE);
        Button submit = (Button)shareView.findViewById(R.id.ztt_share_dialog_ok);
        submit.setText(sureBtn);
        imageView.setOnClickListener(closeListener);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissed before Del, so the caller's delete runs with the prompt already
                // closed. The close icon only dismisses.
                dialog.dismiss();
                listener.Del();
            }
        });
        dialog.setContentView(shareView);
        dialog.show();
    }

    // 课程分享对话框
    public void showSharEditDialog(final ShareInfo msg,final String defaultStr)
    {
        // defaultStr serves both as the field's hint and as the fallback text to send.
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shar_edit_view, null);
        ImageView imageView = (ImageView)shareView.findViewById(R.id.ztt_share_dialog_close);
        final EditText shareEdit = (EditText)shareView.findViewById(R.id.ztt_share_msgedit);
        if(!TextUtils.isEmpty(defaultStr)){
            shareEdit.setHint(defaultStr);
        }
        Button submit = (Button)shareView.findViewById(R.id.ztt_share_dialog_ok);
        imageView.setOnClickListener(closeListener);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Typed text wins, and an empty field sends defaultStr. For example, leaving the
                // box blank shares share_course_default when called from showSharDialog.
                String content = TextUtils.isEmpty(shareEdit.getText().toString())?defaultStr:shareEdit.getText().toString();
                new ZttAuthUtil(mContext).SendCircleBBS(msg,content);
            }
        });
        dialog.setContentView(shareView);
        // Not cancelable, so only the close icon or the submit button leaves it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 设置测试用的服务地址
     *
     * @param context 用于读写保存的地址
     * @param listener 保存后的回调
     */
    public void showUrlTestDialog(final Context context, UrlTestListener listener)
    {
        // Prefills the field with the saved address when one exists, so the user edits the current
        // value.
        final UrlTestListener _listener = listener;
        View urlTestView = LayoutInflater.from(mContext).inflate(R.layout.url_test_dialog, null);
        final EditText urlEt = (EditText)urlTestView.findViewById(R.id.dialog_content_text);
        String urlTest = UserSharedPerferences.getUrlTest(context);
        if(!TextUtils.isEmpty(urlTest))
        {
            urlEt.setText(urlTest);
        }
        Button changeBtn = (Button)urlTestView.findViewById(org.brtc.R.id.dialog_button);
        changeBtn.setText(mContext.getString(R.string.dialog_ok));
        ImageView imageView = (ImageView)urlTestView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);
        changeBtn.setTag(urlEt);
        changeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saves the field exactly as typed, empty included, then calls doSomething. The
                // dialog stays showing afterwards, and because it is not cancelable the close icon
                // is what ends it.
                EditText urlEt = (EditText)v.getTag();
                CharSequence charSequence = urlEt.getEditableText();
                UserSharedPerferences.setUrlTest(context, charSequence.toString());
                _listener.doSomething();
            }
        });
        dialog.setContentView(urlTestView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Resolves the four string resources and forwards them to the String overload in the same
     * order.
     */
    public Dialog showConfirmDialog(int titleId,int toastId,int CancelId, int confirmId,final OnConfirmListener listener)
    {
        return showConfirmDialog(mContext.getString(titleId),mContext.getString(toastId),mContext.getString(CancelId),mContext.getString(confirmId),listener);
    }

    /**
     * Builds a non-cancelable two-button dialog and returns it without showing, so the caller must
     * call show(). Cancel and confirm call the listener, when there is one, before dismissing. The
     * close icon dismisses with no callback.
     */
    public Dialog showConfirmDialog(String title,String toast,String CanCelStr, String confirmStr,final OnConfirmListener listener)
    {
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.ztt_dialog_show_msg_layout, null);

        TextView tvTitle = (TextView) mView.findViewById(org.brtc.R.id.title);
        tvTitle.setText(title);
        TextView dialogContent = (TextView) mView.findViewById(R.id.dialog_content_text);
        dialogContent.setText(toast);

        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        btnCancel.setText(CanCelStr);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        Button btnSaved = (Button) mView.findViewById(R.id.btnSaved);
        btnSaved.setText(confirmStr);
        btnSaved.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        ImageView imageView = (ImageView)mView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setContentView(mView);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Resolves the four string resources and passes them on in the order the String overload takes.
     */
    public void showMsgDialog(int titleId,int toastId,int CancelId, int confirmId,final OnBtnMsgListener listener)
    {
        showMsgDialog(mContext.getString(titleId),mContext.getString(CancelId),mContext.getString(confirmId),mContext.getString(toastId),listener);
    }

    /**
     * Shares shareInfo through the picker with isXw false, so the WX-friend choice is never
     * offered and needs no branch here. The local maps and listener live as long as the picker's
     * click handler.
     */
    public void showSharDialog(final ShareInfo shareInfo)
    {
        final WeiboSharListener weiboListener = new WeiboSharListener(mContext);
        final HashMap<String, Bitmap> sharBitmaps = new HashMap<String, Bitmap>();
        showSharDialog(new SharListener()
        {
            @Override
            public void shar(int type)
            {
                if (type == SharListener.SHAR_TYPE_QQ)
                {
                    // Lazily created and kept in qqAuth, so later QQ shares from this instance
                    // reuse it.
                    if (qqAuth == null)
                    {
                        qqAuth = new QQAuthUtil(mContext);
                    }
                    qqAuth.shar(shareInfo);
                }
                else if (type == SharListener.SHAR_TYPE_WB)
                {
                    // handleWeiboResponse is registered once, when the util is first created.
                    if (weiboSharUtil == null)
                    {
                        weiboSharUtil = new WeiBoSharUtil(mContext);
                        weiboSharUtil.handleWeiboResponse(null, weiboListener);
                    }
                    // The thumbnail is looked up in sharBitmaps by picurl and set on shareInfo
                    // before sharing. The same happens in the WX branch.
                    shareInfo.thumbImage = sharBitmaps.get(shareInfo.picurl);
                    weiboSharUtil.shar(shareInfo);
                }
                else if (type == SharListener.SHAR_TYPE_WX)
                {
                    // A new WXAuthUtil is built for each share, and the type constant is passed
                    // through.
                    WXAuthUtil wxsharUtil = new WXAuthUtil(mContext);
                    shareInfo.thumbImage = sharBitmaps.get(shareInfo.picurl);
                    wxsharUtil.shar(shareInfo,type);

                }
                else if (type == SharListener.SHAR_TYPE_ZTT)
                {

                    // This target needs a logged-in user. Without login, a separate DialogUtil
                    // shows the login prompt with an empty close callback, and nothing is shared.
                    if (!LocalStore.getInstance().isLogin(mContext)) {
                        DialogUtil dialogUtil = new DialogUtil(mContext);
                        dialogUtil.showLoginDialog(new DialogCloseListener() {
                            @Override
                            public void dilogClose() {

                            }
                        }, mContext.getResources().getString(R.string.dialog_content_ranking_login));
                        return;
                    }
                    // A separate instance gives the edit dialog its own Dialog, with
                    // share_course_default as both hint and fallback text.
                    DialogUtil shar_ZZT = new DialogUtil(mContext);
                    shar_ZZT.showSharEditDialog(shareInfo, mContext.getString(R.string.share_course_default));

                }
            }
        },false);
        // Runs right after the picker opens, so it only acts when an earlier share from this
        // instance already created the util.
        if(weiboSharUtil!=null)
        {
            weiboSharUtil.handleWeiboResponse(null, weiboListener);
        }

    }

    // 分享对话框
    public void showSharDialog(final SharListener sharListener, boolean isXw){
        // Shows the share picker. When config.isShow3pLogin is false, the QQ, WX and WB rows are
        // hidden and the WX-friend row keeps its layout visibility. When true, those three are
        // shown and the WX-friend row appears only if isXw is set.
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shar_view, null);

        if(!ZttUtils.config.isShow3pLogin){
            shareView.findViewById(R.id.shar_qq_ll).setVisibility(View.GONE);
            shareView.findViewById(R.id.shar_wx_ll).setVisibility(View.GONE);
            shareView.findViewById(R.id.shar_wb_ll).setVisibility(View.GONE);
        }else{
            shareView.findViewById(R.id.shar_qq_ll).setVisibility(View.VISIBLE);
            shareView.findViewById(R.id.shar_wx_ll).setVisibility(View.VISIBLE);
            shareView.findViewById(R.id.shar_wb_ll).setVisibility(View.VISIBLE);

            if(isXw){
                shareView.findViewById(R.id.shar_wxfriend_ll).setVisibility(View.VISIBLE);
                ImageView wx_friend = (ImageView)shareView.findViewById(R.id.shar_wxfriend);
                // The friend icon gets its listener only in this branch, where its row is visible.
                wx_friend.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        sharListener.shar(SharListener.SHAR_TYPE_WX_FRIEND);
                    }
                });
            }else{
                shareView.findViewById(R.id.shar_wxfriend_ll).setVisibility(View.GONE);
            }
        }
        ImageView qq = (ImageView)shareView.findViewById(R.id.shar_qq);
        ImageView wx = (ImageView)shareView.findViewById(R.id.shar_wx);
        ImageView wb = (ImageView)shareView.findViewById(R.id.shar_wb);
        ImageView ztt = (ImageView)shareView.findViewById(R.id.shar_ztt);
        // Each icon dismisses first and then reports its type constant to sharListener, so the
        // listener can open a new dialog on this instance.
        ztt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                sharListener.shar(SharListener.SHAR_TYPE_ZTT);
            }
        });
        qq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                sharListener.shar(SharListener.SHAR_TYPE_QQ);
            }
        });
        wx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                sharListener.shar(SharListener.SHAR_TYPE_WX);
            }
        });
        wb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                sharListener.shar(SharListener.SHAR_TYPE_WB);
            }
        });

        // The bottom button and the close icon only dismiss, with no callback.
        Button button = (Button)shareView.findViewById(org.brtc.R.id.dialog_button);
        button.setOnClickListener(closeListener);

        ImageView imageView = (ImageView)shareView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);

        dialog.setContentView(shareView);
        dialog.show();
    }

    /**
     * Non-cancelable message dialog with three exits, each calling the listener after dismiss:
     * close icon gives onClose, cancel gives onCancel and confirm gives onConfirm. With a null
     * listener every control just closes. The parameter order is title, cancel label, confirm
     * label, then message.
     */
    public void showMsgDialog(String titleStr,String CanCelStr,String confirmStr,String msg,final OnBtnMsgListener listener)
    {
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.ztt_dialog_show_msg_layout, null);

        final TextView editMsg = (TextView) mView.findViewById(R.id.dialog_content_text);
        editMsg.setText(msg);

        TextView tvTitle = (TextView) mView.findViewById(org.brtc.R.id.title);
        tvTitle.setText(titleStr);

        ImageView imageView = (ImageView)mView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if(listener != null)
                {
                    listener.onClose();
                }
            }
        });

        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        btnCancel.setText(CanCelStr);
        btnCancel.setTag(editMsg);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (listener != null)
                {
                    listener.onCancel();
                }

            }
        });
        Button btnSaved = (Button) mView.findViewById(R.id.btnSaved);
        btnSaved.setText(confirmStr);
        btnSaved.setTag(editMsg);
        btnSaved.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (listener != null)
                {
                    listener.onConfirm();
                }

            }
        });


        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.show();
        // Toggles the soft keyboard once the dialog is up.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Same flow as showMsgDialog, but it inflates ztt_dialog_show_msg_2layout and does not toggle
     * the keyboard.
     */
    public void showMsgDialog2(String titleStr,String CanCelStr,String confirmStr,String msg,final OnBtnMsgListener listener)
    {
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.ztt_dialog_show_msg_2layout, null);

        final TextView editMsg = (TextView) mView.findViewById(R.id.dialog_content_text);
        editMsg.setText(msg);

        TextView tvTitle = (TextView) mView.findViewById(org.brtc.R.id.title);
        tvTitle.setText(titleStr);

        ImageView imageView = (ImageView)mView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if(listener != null)
                {
                    listener.onClose();
                }
            }
        });

        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        btnCancel.setText(CanCelStr);
        btnCancel.setTag(editMsg);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (listener != null)
                {
                    listener.onCancel();
                }

            }
        });
        Button btnSaved = (Button) mView.findViewById(R.id.btnSaved);
        btnSaved.setText(confirmStr);
        btnSaved.setTag(editMsg);
        btnSaved.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (listener != null)
                {
                    listener.onConfirm();
                }

            }
        });


        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks for a group name in a non-cancelable dialog. The close icon dismisses with no callback,
     * and cancel dismisses then calls onCancel.
     */
    public void showModifyGroupNameDialog(final OnConfirmModifyGroupNameListener listener)
    {
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.ztt_dialog_modify_group_name_layout, null);

        final EditText editGroupName = (EditText) mView.findViewById(R.id.dialog_content_text);
        ImageView imageView = (ImageView)mView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        imageView.setOnClickListener(closeListener);
        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        btnCancel.setTag(editGroupName);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                if (listener != null)
                {
                    listener.onCancel();
                }

            }
        });
        Button btnSaved = (Button) mView.findViewById(R.id.btnSaved);
        btnSaved.setTag(editGroupName);
        btnSaved.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String groupName = ((EditText) v.getTag()).getText().toString();
                // Only zero length is refused, with a hint toast while the dialog stays open.
                // Whitespace such as "  " (length 2) passes and reaches onConfirm unchanged.
                if(TextUtils.isEmpty(groupName)){
                    ToastUtil.showShort(mContext, R.string.ztt_input_group_name_hint);
                    return;
                }
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onConfirm(groupName);
                }

            }
        });

        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.show();
        // Toggles the keyboard for the name field.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Fills the menu list and returns the Dialog unshown. The caller's item listener is
     * responsible for dismissing, for example through the returned Dialog.
     */
    public Dialog showMenuDialog(ArrayList<String> menuList, AdapterView.OnItemClickListener listener)
    {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.ztt_dialog_list_menu_layout, null);

        ListView menuListView = (ListView)menuView.findViewById(R.id.menuList);
        menuListView.setOnItemClickListener(listener);
        menuListView.setAdapter(new MenuAdapter(mContext, menuList));


        // The content is set straight on the dialog's window.
        dialog.getWindow().setContentView(menuView);

        return dialog;

    }

    /**
     * Builds the calendar content only on the first call, and later calls skip the block. Only the
     * listener passed on that first call is ever forwarded.
     */
    public WindowCalendar initCalendarDialog(final CalendarDialogListener listener)
    {
        if (!isInited)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_calendar, null);
            WindowCalendar result = (WindowCalendar) view.findViewById(R.id.windowCalendar);
            result.setListener(new CalendarDialogListener()
            {

                @Override
                public void onMonthChanged(int year, int month)
                {
                    if (listener != null)
                    {
                        listener.onMonthChanged(year, month);
                    }
                }

                @Override
                public void onDateSelected(String date, KCalendar.CalendarModel model)
                {
                    // Forwards the chosen date and then closes the dialog, so one tap both reports
                    // the date and ends the picking.
                    if (listener != null)
                    {
                        listener.onDateSelected(date, model);
                    }
                    dialog.dismiss();
                }

                @Override
                public List<KCalendar.CalendarModel> loadMonthMarks(int year, int month)
                {
                    // Without a listener no month marks are supplied, and null is returned.
                    if (listener != null)
                    {
                        return listener.loadMonthMarks(year, month);
                    }

                    return null;
                }
            });
            // Cancelling by back or an outside tap ends the dialog the same way the close icon
            // does.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog){
                    dialog.dismiss();
                }
            });
            View dialog_close = view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
            dialog_close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Unlike most dialogs here, an outside tap closes this one.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            isInited = true;
        }

        // Looked up through the window, where setContentView placed the view, so calls after the
        // first, which skip inflation, still get the same calendar.
        return (WindowCalendar) dialog.getWindow().findViewById(R.id.windowCalendar);
    }

    /**
     * Shows whatever content the Dialog holds. Call initCalendarDialog first so that this content
     * is the calendar.
     */
    public void showCalendarDialog()
    {
        dialog.show();
    }

    /**
     * Same flow as showTestDialog, with the circle layout and the fixed circle_edit_exit text.
     * Because the dialog is not cancelable, back presses do not reach the cancel listener, so
     * doCancel comes from the close icon.
     */
    public void showCirclePushExitDialog(final DialogTestListener dialogClose){
        View textView = LayoutInflater.from(mContext).inflate(R.layout.circle_notice_dialog_view, null);
        TextView content = (TextView)textView.findViewById(R.id.dialog_content_text);
        content.setText(R.string.circle_edit_exit);
        Button submit = (Button)textView.findViewById(org.brtc.R.id.dialog_button);
        submit.setText(mContext.getString(R.string.dialog_ok));

        View.OnClickListener submitListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dialogClose!=null)
                {
                    dialogClose.doSure();
                }
                dialog.dismiss();
            }
        };

        submit.setOnClickListener(submitListener);
        ImageView close = (ImageView)textView.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(dialogClose!=null)
                {
                    dialogClose.doCancel();
                }
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                if(dialogClose!=null)
                {
                    dialogClose.doCancel();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setContentView(textView);

        dialog.show();
    }

    /**
     *  显示点击图片可以关闭的dialog
     * @param onConfirmListener 点击图片或关闭时的回调
     * @param imageUrl 图片地址
     */
    public void showGoodBookDialog(final OnActivityConfirmListener onConfirmListener,String imageUrl,Context context) {
        // Inflates with the context argument, while the Dialog itself belongs to the host
        // Activity.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_good_book, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_join);
        final ImageView imageViewClose = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.iv_close);
        // Shows the close icon only once Glide has the image ready. Both callbacks return false,
        // so Glide keeps its default handling, such as placing the image into the view.
        RequestListener requestListener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                imageViewClose.setVisibility(View.VISIBLE);
                return false;
            }
        };
        Glide.with(context).load(imageUrl).listener(requestListener).into(imageView);
        // The close icon calls onCancel with the image view and then dismisses.
        view.findViewById(com.baijiayun.live.ui.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onCancel(imageView);
                dialog.dismiss();
            }
        });
        // Tapping the image calls onConfirm with the image view and then dismisses.
        view.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onConfirm(imageView);
                dialog.dismiss();
            }
        });
        // Outside taps do not close this popup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is intercepted: the dialog closes, onCancel receives the image view, and
                // returning true stops further back handling. Other keys return false and go on as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    onConfirmListener.onCancel(imageView);
                    return true;
                } else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    /**
     *  权限提示对话框
     * @param onConfirmListener 点击设置时的回调
     * @param tipText 提示文字
     */
    public void showPermissionDialog(final OnConfirmListener onConfirmListener, String tipText) {
        // Permission hint. The close icon dismisses with no callback, and the setting icon calls
        // onConfirm and then dismisses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permssion, null);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText(tipText);
        view.findViewById(com.baijiayun.live.ui.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Window attributes are set after setContentView and before show. The width is 80% of the
        // display width, for example 1080 px becomes 864, centered with height wrapping the
        // content.
        Window dialogWindow = dialog.getWindow();
        WindowManager m = mContext.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    /**
     *  理财规划对话框
     * @param onConfirmListener 关闭或进入时的回调
     */
    public void showFinancialPlanningDialog(final OnConfirmListener onConfirmListener) {
        // The close icon calls onCancel and then dismisses, and outside taps are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_financial_planning, null);
        view.findViewById(com.baijiayun.live.ui.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onCancel();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onConfirm();
                // onConfirm runs first, then the web page opens with the stored login token and
                // type=APP added as query parameters to FANICIAL_HOME_URL.
                FinancialPlanningWebActivity.show(mContext,URLRecord.FANICIAL_HOME_URL + "?token=" + LocalStore.getToken()+"&type=APP" );
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
}
