/*
 * Shows and edits the signed-in user's profile: nickname, QQ number, mobile, mail, sex and head
 * picture. initViews requests the profile, stores it in userInfo and switches to edit mode.
 * setViewType swaps between read-only texts and edit fields, and the title bar's right button
 * either enters edit mode or calls submit. submit validates the fields, DES-encodes a changed
 * mobile or mail and posts the result; on success the cached userInfo is updated and the page
 * returns to show mode. A new head picture goes through a chooser dialog, the camera or gallery, a
 * crop activity and onActivityResult, which uploads the cropped bitmap as Base64 PNG. A Handler
 * countdown keeps the verification-code button disabled while a code request is running.
 */
package com.torrabex.app.mlc.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendAlterHeadPicture;
import com.torrabex.app.mlc.remote.request.SendGetActivitionCode;
import com.torrabex.app.mlc.remote.request.SendGetPersonalUserInfo;
import com.torrabex.app.mlc.remote.request.SendUserInfoAlert;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.remote.response.UpdateHeadInfo;
import com.torrabex.app.mlc.remote.response.UserInfo;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.util.VerificationUtil;
import com.torrabex.app.widget.WindowView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 个人信息页面
 */
public class CenterPersonalEditActivity extends BaseActivity {

    private TextView nameText;
    private LinearLayout nameEditLayout;
    private EditText nameEdit;
    private TextView qqText;
    private LinearLayout qqEditLayout;
    private EditText qqEdit;

    private TextView mobileText;
    private EditText mobileEdit;
    private LinearLayout mobileAuthcodeLayout;
    private EditText mobileAuthEdit;

    private TextView mailText;
    private LinearLayout mailEditLayout;
    private EditText mailEdit;

    private ImageView headImg;
    private LinearLayout radioLayout;
    private ImageView radioMen;
    private ImageView radioWomen;
    private ImageView radioKeep;
    /**
     * Order matters: position 0 is men, 1 women, 2 keep. changeRadioStatus works by position, and
     * selectRadio maps the sex codes 1, 2 and anything else to positions 0, 1 and 2.
     */
    private ArrayList<ImageView> radios = new ArrayList<ImageView>();

    private Button mobileAuthcodeTv;
    private TextView xbText;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so camera,
     * crop and gallery results can be told apart.
     */
    public static final int CAMERA = 0x1110;
    public static final int CUT = 0x1111;
    public static final int PHOTO = 0x1112;

    private Dialog dialog;
    private WindowView windowView;
    /**
     * True while the edit fields are shown. A right-button click submits when true and otherwise
     * switches to edit mode.
     */
    private boolean isEdit = false;
    public static final int VIEW_SHOW = 0;
    public static final int VIEW_EDIT = 1;
    /**
     * Profile from the initViews request. It is null until that request returns, and setViewType
     * and submit return early while it is null. After a successful save its fields are
     * overwritten, so later "nothing changed" checks compare against the saved values.
     */
    private HttpResult<UserInfo> userInfo;
    /**
     * Used both as the temporary file's extension and as the ext sent with the uploaded head
     * picture, matching the PNG compression used in both places.
     */
    public static final String EXT = "png";
    /**
     * Mobile number as first loaded. setViewType sets it only while it is still null. The text
     * watcher compares the typed number against it to decide whether a verification code is
     * needed.
     */
    private String orgMobilePhoneNum;

    @Override
    public int loadLayout() {
        return R.layout.center_personal_edit;
    }

    @Override
    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.setting_my_download_edit);
        windowView.setRightButtonVisibility(View.VISIBLE);
        // Starts with the save label; setViewType later sets the label for whichever mode it
        // switches to.
        windowView.setRightButtonText(R.color.transparent, R.string.ztt_dialog_btn_saved);
        windowView.setRightButtonClickListener(onClickListener);
        
        nameText = (TextView) findViewById(R.id.center_personal_edit_name);
        nameEditLayout = (LinearLayout) findViewById(R.id.center_personal_edit_name_edit_view);
        nameEdit = (EditText) findViewById(R.id.center_personal_edit_name_edit);
        qqText = (TextView) findViewById(R.id.qq_num);
        qqEditLayout = (LinearLayout) findViewById(R.id.center_personal_edit_qq_edit_view);
        qqEdit = (EditText) findViewById(R.id.center_personal_edit_qq_edit);
        
        mobileText = (TextView) findViewById(R.id.mobile_num);
        mobileEdit = (EditText) findViewById(R.id.center_personal_edit_mobile_edit);
        mobileAuthcodeLayout = (LinearLayout) findViewById(R.id.center_personal_edit_mobile_auth_codeView);
        // The verification-code row stays hidden until the mobile watcher or setViewType decides a
        // new number needs a code.
        mobileAuthcodeLayout.setVisibility(View.GONE);
        mobileAuthEdit = (EditText) findViewById(R.id.center_personal_edit_mobile_auth_code_edit);
        mobileAuthcodeTv = (Button) findViewById(R.id.mobile_auth_code_btTv);
        
        mailText = (TextView) findViewById(R.id.mail_num);
        mailEditLayout = (LinearLayout) findViewById(R.id.center_personal_edit_mail_edit_view);
        mailEdit = (EditText) findViewById(R.id.center_personal_edit_mail_edit);
        
        headImg = (ImageView) findViewById(R.id.head_img);
        headImg.setOnClickListener(onClickListener);
        radioLayout = (LinearLayout) findViewById(R.id.radioGroup);
        radioMen = (ImageView) findViewById(R.id.radio_men_img);
        radioWomen = (ImageView) findViewById(R.id.radio_women_img);
        radioKeep = (ImageView) findViewById(R.id.radio_keep_img);
        // Each radio carries a ViewHoder tag with its sex code, so getSex can read the code of the
        // selected radio back from the views themselves.
        radioMen.setTag(new ViewHoder(1, false));
        radioWomen.setTag(new ViewHoder(2, false));
        radioKeep.setTag(new ViewHoder(4, false));
        radios.add(radioMen);
        radios.add(radioWomen);
        radios.add(radioKeep);
        radioMen.setOnClickListener(onClickListener);
        radioWomen.setOnClickListener(onClickListener);
        radioKeep.setOnClickListener(onClickListener);
        mobileAuthcodeTv.setOnClickListener(onClickListener);
        xbText = (TextView) findViewById(R.id.center_personal_edit_xb_text);
        // Placeholder shown until the remote picture loads; CustomBitmapLoadCallBack falls back to
        // the same drawable on a null bitmap or a failure.
        headImg.setImageResource(R.drawable.hot_user_default);
        SendGetPersonalUserInfo send = new SendGetPersonalUserInfo();
        send.setToken(LocalStore.getToken());
        // The profile arrives asynchronously in refreshUI; until then userInfo is null and the
        // edit views stay unfilled.
        XUtilsHttpUtil.doGetHttpRequest(this, send, new XUtilsCallBackListener<UserInfo>(UserInfo.class) {
            @Override
            public void refreshUI(HttpResult<UserInfo> result) {
                if (result != null) {
                    // Without data the page closes, because every later step reads userInfo.data.
                    if (result.data == null) {
                        Util.showToast(CenterPersonalEditActivity.this, R.string.loaduserinfofail);
                        finish();
                        return;
                    }
                    result.data.parseNull();
                    userInfo = result;
                    // A fresh BitmapUtils with its memory cache turned off loads headpic into
                    // headImg; the custom callback replaces the result with a rounded bitmap.
                    BitmapUtils bitmapUtils = new BitmapUtils(CenterPersonalEditActivity.this);
                    bitmapUtils.configThreadPoolSize(5);
                    bitmapUtils.configMemoryCacheEnabled(false);
                    bitmapUtils.display(headImg, result.data.headpic, new CustomBitmapLoadCallBack(headImg));
                    if (result == null || result.data == null) {
                        Util.showToast(CenterPersonalEditActivity.this, R.string.loaduserinfofail);
                        finish();
                    } else {
                        // Once data exists the page opens directly in edit mode, not in show mode.
                        setViewType(CenterPersonalEditActivity.VIEW_EDIT);
                    }
                }
            }
        });
        // Only the current length and the original number are checked. For example, with an
        // original of 13800000000, typing 13800000001 (11 characters, different) shows the code
        // row, and deleting one character (10) hides it again.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length == 11) {
                    if (!orgMobilePhoneNum.equals(s.toString())) {
                        mobileAuthcodeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mobileAuthcodeLayout.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        
    }
    
    /**
     * An empty field is ignored without a message. Fewer than 11 characters, or a value that fails
     * isMobileNO, shows the same toast. Only a value passing both checks requests a code.
     */
    private void SendAuthMobile(Button v) {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (mobile.length() < 11) {
            Toast.makeText(CenterPersonalEditActivity.this, R.string.input_correct_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (VerificationUtil.isMobileNO(mobile)) {
            getActivitionCode(v, mobile);
        } else {
            Toast.makeText(CenterPersonalEditActivity.this, R.string.input_correct_mobile, Toast.LENGTH_SHORT).show();
        }
        
    }
    

    /**
     * Shared by the title bar's right button, the code button, the head image and the three
     * radios; the view id picks the action.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // One button serves both modes: in edit mode it saves, in show mode it only
                // switches back to editing.
                case R.id.RightLayout:
                    if (isEdit) {
                        submit();
                    } else {
                        setViewType(VIEW_EDIT);
                    }
                    break;

                case R.id.mobile_auth_code_btTv:
                    Button button = (Button) v;
                    SendAuthMobile(button);
                    break;

                case R.id.head_img:
                    showEditHeadDialog();
                    break;

                // Each radio passes its sex code (1, 2 or 4), not its list position; selectRadio
                // turns the code into the position.
                case R.id.radio_men_img:
                    selectRadio(1);
                    break;

                case R.id.radio_women_img:
                    selectRadio(2);
                    break;

                case R.id.radio_keep_img:
                    selectRadio(4);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * The camera entry starts a capture under CAMERA, and the photo entry starts an image pick
     * under PHOTO; both results come back through onActivityResult and getImage.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_content_camera:
                    Intent i  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  
                    startActivityForResult(i, CAMERA);
                    break;
                case R.id.dialog_content_photo:  
                    Intent innerIntent = new Intent(Intent.ACTION_PICK);
                    innerIntent.setType("image/*");
                    //Intent.ACTION_PICK = "android.intent.action.PICK",从data返回结果
                    startActivityForResult(innerIntent, PHOTO);
                    break;
                default:
                    break;
            }
            // Runs for every click, so the close image and the dialog button just close the
            // dialog.
            dialog.dismiss();
        }
    };

    /**
     * A new dialog is built on every click and kept in the field so dialogClickListener can
     * dismiss it.
     */
    private void showEditHeadDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_camera_dialog, null);
        TextView cameraText = (TextView) view.findViewById(R.id.dialog_content_camera);
        TextView photoText = (TextView) view.findViewById(R.id.dialog_content_photo);
        Button dialogButton = (Button) view.findViewById(R.id.dialog_button);
        ImageView closeImg = (ImageView) view.findViewById(R.id.dialog_close);
        dialogButton.setOnClickListener(dialogClickListener);
        closeImg.setOnClickListener(dialogClickListener);
        cameraText.setOnClickListener(dialogClickListener);
        photoText.setOnClickListener(dialogClickListener);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Every call first refills the texts, edit fields and radios from userInfo, so returning to
     * show mode drops unsaved typing. After that it toggles visibility by mode.
     */
    private void setViewType(int type) {
        
        if (userInfo == null) {
            return;
        }
        
        nameText.setText(userInfo.data.nickname);
        nameEdit.setText(userInfo.data.nickname);
        qqText.setText(userInfo.data.qq);
        qqEdit.setText(userInfo.data.qq);
        mobileText.setText(userInfo.data.mobile);
        // Only the first call records the number, so the watcher keeps comparing against the
        // number loaded at start even after a save changes userInfo.data.mobile.
        if (orgMobilePhoneNum == null) {
            orgMobilePhoneNum = userInfo.data.mobile;
        }
        mailText.setText(userInfo.data.mail);
        mailEdit.setText(userInfo.data.mail);
        // Resets the radios to the stored sex, discarding any unsaved choice.
        selectRadio(userInfo.data.sex);
        if (type == VIEW_SHOW) {
            isEdit = false;
            windowView.setRightButtonText(R.string.setting_my_download_edit);
            nameText.setVisibility(View.VISIBLE);
            nameEditLayout.setVisibility(View.GONE);
            xbText.setVisibility(View.VISIBLE);
            // Code 1 shows the man label and 2 the woman label; every other value, including 4,
            // shows the keep label.
            switch (userInfo.data.sex) {
                case 1:
                    xbText.setText(getString(R.string.center_personal_edit_man));
                    break;
                case 2:
                    xbText.setText(getString(R.string.center_personal_edit_woman));
                    break;
    
                default:
                    xbText.setText(getString(R.string.center_personal_edit_keep));
                    break;
            }
            radioLayout.setVisibility(View.GONE);
            qqText.setVisibility(View.VISIBLE);
            qqEditLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            mobileEdit.setVisibility(View.GONE);
            mobileAuthcodeLayout.setVisibility(View.GONE);
            mailText.setVisibility(View.VISIBLE);
            mailEditLayout.setVisibility(View.GONE);
            lineStatus(View.VISIBLE);
        } else if (type == VIEW_EDIT) {
            isEdit = true;
            windowView.setRightButtonText(R.string.ztt_dialog_btn_saved);
            nameText.setVisibility(View.GONE);
            nameEditLayout.setVisibility(View.VISIBLE);
            mobileText.setVisibility(View.GONE);
            mobileEdit.setVisibility(View.VISIBLE);
            xbText.setVisibility(View.GONE);
            radioLayout.setVisibility(View.VISIBLE);
            qqText.setVisibility(View.GONE);
            qqEditLayout.setVisibility(View.VISIBLE);
            // With no mobile on file, any number typed is new, so the code row shows at once;
            // otherwise the edit field is filled with the current number.
            if (TextUtils.isEmpty(userInfo.data.mobile)) {
                mobileAuthcodeLayout.setVisibility(View.VISIBLE);
            } else {
                mobileEdit.setText(userInfo.data.mobile);
            }
            // Mail becomes editable only when none is on file; an existing address stays as plain
            // text in edit mode.
            if (TextUtils.isEmpty(userInfo.data.mail)) {
                mailText.setVisibility(View.GONE);
                mailEditLayout.setVisibility(View.VISIBLE);
            }
            // INVISIBLE, not GONE, so the divider lines keep their space and the layout does not
            // shift between modes.
            lineStatus(View.INVISIBLE);
        }
    }
    
    /**
     * Applies the same visibility to the four divider lines.
     */
    private void lineStatus(int status) {
        findViewById(R.id.line_1).setVisibility(status);
        findViewById(R.id.line_2).setVisibility(status);
        findViewById(R.id.line_3).setVisibility(status);
        findViewById(R.id.line_5).setVisibility(status);
    }
    
    /**
     * Marks exactly the radio at the given position as checked and all others as default, keeping
     * each tag's isSelect in step so getSex sees the same state. A position outside 0 to 2 would
     * clear all three.
     */
    private void changeRadioStatus(int index) {
        for (int i = 0; i < radios.size(); i++) {
            ViewHoder tag = (ViewHoder) radios.get(i).getTag();
            if (index == i) {
                radios.get(i).setBackgroundResource(R.drawable.common_radio_checked);
                tag.setSelect(true);
            } else {
                radios.get(i).setBackgroundResource(R.drawable.common_radio_default);
                tag.setSelect(false);
            }
        }
    }
    
    /**
     * For example, sex 4 or 0 falls to the default branch and selects position 2, the keep radio.
     */
    private void selectRadio(int type) {
        switch (type) {
            case 1:
                changeRadioStatus(0);
                break;
            case 2:
                changeRadioStatus(1);
                break;
            default:
                changeRadioStatus(2);
                break;
        }
    }
    
    /**
     * Returns the code of the first selected tag, or 4 when none is selected.
     */
    private int getSex() {
        for (int i = 0; i < radios.size(); i++) {
            ViewHoder tag = (ViewHoder) radios.get(i).getTag();
            if (tag.isSelect()) {
                return tag.getSex();
            }
        }
        return 4;
    }
    
    private void submit() {
        String userName = nameEdit.getText().toString();
        String qqnum = qqEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String mail = mailEdit.getText().toString();
        String authCode = mobileAuthEdit.getText().toString();
        if (userInfo == null) {
            return;
        }
        // Nothing changed: for example, the same nickname, QQ, mobile and mail with the same
        // radio. The page returns to show mode and no request is sent.
        if (userName.equals(userInfo.data.nickname) && qqnum.equals(userInfo.data.qq) && mobile.equals(userInfo.data.mobile) && mail.equals(userInfo.data.mail)
                && userInfo.data.sex == getSex()) {
            setViewType(VIEW_SHOW);
            return;
        }

        // An empty nickname is accepted only if the account had none. A non-empty one needs at
        // least 2 characters, so "A" is rejected and "Al" passes.
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userInfo.data.nickname)) {
                Util.showToast(this, R.string.input_correct_nickname);
                return;
            }
        } else if (userName.length() < 2) {
            Util.showToast(this, R.string.input_correct_nickname);
            return;
        }
        
        // The format is checked here only when no mobile is on file; leaving it empty is accepted.
        if (TextUtils.isEmpty(userInfo.data.mobile)) {
            if (!TextUtils.isEmpty(mobile)) {
                if (!VerificationUtil.isMobileNO(mobile)) {
                    Util.showToast(this, R.string.register_check_phone);
                    return;
                }
            }
        }
        // Same rule as the mobile: the format is checked only when no mail is on file, and an
        // empty entry passes.
        if (TextUtils.isEmpty(userInfo.data.mail)) {
            if (!TextUtils.isEmpty(mail)) {
                if (!VerificationUtil.isEmail(mail)) {
                    Util.showToast(this, R.string.register_check_mail);
                    return;
                }
            }
        }
        // QQ is optional; it is validated only when something was typed.
        if (!TextUtils.isEmpty(qqnum) && !VerificationUtil.isQQ(qqnum)) {
            Util.showToast(this, R.string.input_correct_qq);
            return;
        }
        
        SendUserInfoAlert sendMessage = new SendUserInfoAlert();
        // The token comes from LocalStore's stored user info.
        sendMessage.setToken(LocalStore.getInstance().getUserInfo(this).token);
        sendMessage.setNickname(userName);
        sendMessage.setSex(getSex());
        sendMessage.setQq(qqnum);

        // An unchanged mobile is sent as empty mobile and activecode. A changed one sends the
        // typed code, isEncry "1" and the DES-encoded number using the LOGIN_DES key. If encoding
        // throws, the mobile is not set and the request still goes out.
        if (mobile.equals(userInfo.data.mobile)) {
            sendMessage.setMobile("");
            sendMessage.setActivecode("");
        } else {
            sendMessage.setActivecode(authCode);
            sendMessage.setIsEncry("1");
            try {
                sendMessage.setMobile(DES.encode(mobile, ZttUtils.config.LOGIN_DES));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The mail follows the same pattern. isEncry is "1" when either the mobile or the mail
        // changed.
        if (mail.equals(userInfo.data.mail)) {
            sendMessage.setMail("");
        } else {
            sendMessage.setIsEncry("1");
            try {
                sendMessage.setMail(DES.encode(mail, ZttUtils.config.LOGIN_DES));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        submitUserInfo(sendMessage);
    }


    /**
     * Shows a toast and enables the callback's progress dialog before posting. Only a response
     * whose rescode equals HTTP_SUCCESS updates anything; other outcomes leave the page in edit
     * mode.
     */
    private void submitUserInfo(final SendUserInfoAlert send) {
        Util.showToast(this, "正在提交..");
        ZttCallBackListener<String,String> zttCallBackListener = new XUtilsCallBackListener<String>(String.class){
            @Override
            public void refreshUI(HttpResult<String> result) {
                if(result != null && result.rescode == ResponseUtil.HTTP_SUCCESS){
                    Util.showToast(CenterPersonalEditActivity.this, R.string.alterPersonalInfoSucess);
                    // Also stores the nickname in LocalStore, so other screens reading it there
                    // see the new name.
                    LocalStore.getInstance().setNickName(CenterPersonalEditActivity.this, send.getNickname());
                    // send holds the encoded mobile and mail, so the plain values are copied from
                    // the edit fields, and only when non-empty, which means they were changed.
                    if(!TextUtils.isEmpty(send.getMobile())){
                        userInfo.data.mobile = mobileEdit.getText().toString();
                    }
                    if(!TextUtils.isEmpty(send.getMail())){
                        userInfo.data.mail = mailEdit.getText().toString();
                    }
                    userInfo.data.sex = send.getSex();
                    userInfo.data.nickname = send.getNickname();
                    userInfo.data.qq = send.getQq();
                    // Rebuilds the views from the updated userInfo and leaves edit mode.
                    setViewType(VIEW_SHOW);
                }
            }
        };
        zttCallBackListener.setShowDialog(true);
        XUtilsHttpUtil.doPostHttpRequest(this, send, zttCallBackListener);
    }

    /**
     * Writes the bitmap as PNG at quality 100 to absolutePath/<current millis>.png, then starts
     * the crop on that file and returns its path. A null bitmap returns "" with no crop.
     */
    public String savePicToSdcard(Bitmap bt, String absolutePath) {
        File dirFile;
        String allPath = "";
        if (bt == null) {
            return "";
        }
        // The timestamp name gives each capture its own file.
        dirFile = new File((new StringBuilder()).append(absolutePath).append("/").append(System.currentTimeMillis()).append(".").append(EXT).toString());
            try {
                OutputStream stream = new FileOutputStream(dirFile);
                bt.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                allPath = dirFile.getPath();
            } catch (IOException localIOException) {
            }
        cutBitmap(Uri.fromFile(new File(allPath)));
        return allPath;
    }

    /**
     * 剪切图片并返回头像数据
     */
    private void cutBitmap(Uri uri) {
        // Cropping needs a URI, which is why camera bitmaps are written to a file first in
        // savePicToSdcard.
        Intent intent = new Intent("com.android.camera.action.CROP"); // 打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 设置宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); // 裁剪区的宽
        intent.putExtra("outputY", 300); // 裁剪区的高
        intent.putExtra("return-data", true); // 是否返回数据
        intent.putExtra("noFaceDetection", true);
        // The crop result comes back in onActivityResult under CUT, where the "data" extra is
        // read.
        startActivityForResult(intent, CUT);
    }
    
    /**
     * Prefers a URI (typical of gallery picks), which goes to saveImage. Otherwise it takes a
     * "data" bitmap from the extras and saves it to a file so it can be cropped. Null data or an
     * absent bitmap does nothing.
     */
    private void getImage(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                saveImage(uri);
            } else {
                Bundle extras = data.getExtras();  
                if (extras != null) {
                    // 这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片  
                    Bitmap bm = extras.getParcelable("data");  
                    // Saved under the path from Util.getSDCardMemoryPath; savePicToSdcard also
                    // starts the crop.
                    if (bm != null) {
                        savePicToSdcard(bm, Util.getSDCardMemoryPath(this));
                    }
                }  
            }
        }

    }

    /**
     * Queries the URI for its file path and display name. URIs from one gallery provider authority
     * are rewritten to another before the checks below.
     */
    private void saveImage(Uri uri) {
        String[] projeciton = new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, projeciton, null, null, null);
        if (uri.toString().startsWith("content://com.android.gallery3d.provider")) {
            uri = Uri.parse(uri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
        }
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // For the rewritten provider, cropping starts only when the display-name column
            // exists; every other URI with a cursor is cropped directly.
            if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                if (index != -1) {
                    cutBitmap(uri);
                }
            } else {
                cutBitmap(uri);
            }
            // The cursor is closed on every path where one was returned.
            cursor.close();
        } else if (uri != null && uri.toString().length() > 0) {
            cutBitmap(uri);
        }
    }
    
    /**
     * 拍照、相册选图及裁剪的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both go through getImage, which handles either a URI or an
        // inline bitmap.
        if (requestCode == CAMERA) {
            getImage(data);
        } else if (requestCode == PHOTO) {
            getImage(data);
        } else if (requestCode == CUT) {
            // Null data, such as an empty result, is ignored. Otherwise the cropped bitmap is read
            // from the extras bundle, or from the intent's parcelable extra when there is no
            // bundle.
            if (data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        updateHead(bitmap);
                    } else {
                        updateHead((Bitmap)data.getParcelableExtra("data"));
                    }
                } catch (Exception e) {
                    // Exceptions from reading the bitmap or starting the upload are printed, and
                    // the head image stays as it was.
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Compresses the bitmap to PNG in memory and Base64-encodes it; Base64.DEFAULT inserts line
     * breaks into the output. The string is posted with the token and EXT.
     */
    private void updateHead(final Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        String streamData = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
        SendAlterHeadPicture headPictureInfo = new SendAlterHeadPicture();
        headPictureInfo.setToken(LocalStore.getInstance().getUserInfo(this).token);
        headPictureInfo.setExt(EXT);
        headPictureInfo.setData(streamData);
        XUtilsHttpUtil.doPostHttpRequest(this, headPictureInfo, new XUtilsCallBackListener<UpdateHeadInfo>(UpdateHeadInfo.class){

            @Override
            public void doFaild(int rescode) {
                // The base handling runs first; the toast is added on top of it.
                super.doFaild(rescode);
                Util.showToast(CenterPersonalEditActivity.this, R.string.update_head_error);
            }
            
            @Override
            public void refreshUI(HttpResult<UpdateHeadInfo> result) {
                // Success requires a non-empty headpic in the response. The new URL is stored in
                // LocalStore, and the local bitmap is shown rounded, with no reload from the
                // server.
                if(result != null && !TextUtils.isEmpty(result.data.headpic)){
                    Util.showToast(CenterPersonalEditActivity.this, R.string.update_head_success);
                    LocalStore.getInstance().setUserHeadPic(CenterPersonalEditActivity.this,result.data.headpic);
                    headImg.setImageBitmap(Util.toRoundBitmap(bitmap));
                }
            }
        });
    }
    
    /**
     * Downloads the URL to the path given by Util.getHeadImagePath and shows the decoded file as a
     * rounded bitmap; failures are ignored.
     */
    private void saveHeadImage(String url){
        RequestCallBack<File> callBack = new RequestCallBack<File>(){

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                
            }

            @Override
            public void onSuccess(ResponseInfo<File> info) {
                File file = info.result;
                headImg.setImageBitmap(Util.toRoundBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())));
            }
        };
        XUtilsHttpUtil.downloadFile(url, Util.getHeadImagePath(this, url), callBack);
    }
    
    /**
     * Tag attached to each radio, pairing its fixed sex code with a selected flag. Only the flag
     * changes after construction here, through changeRadioStatus.
     */
    class ViewHoder {
        public ViewHoder(int sex, boolean isSelect) {
            super();
            this.sex = sex;
            this.isSelect = isSelect;
        }
        private int sex;
        private boolean isSelect;

        /**
         * @return the sex
         */
        public int getSex() {
            return sex;
        }
        
        
        /**
         * @return the isSelect
         */
        public boolean isSelect() {
            return isSelect;
        }
        /**
         * @param isSelect the isSelect to set
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
        /**
         * @param sex the sex to set
         */
        public void setSex(int sex) {
            this.sex = sex;
        }
    }
    
    /**
     * Disables the button, stores the current time through UserSharedPerferences.setActivition and
     * starts the countdown with TIME_TOTAL before the request is sent. Scene "3" goes with the
     * mobile.
     */
    private void getActivitionCode(final Button button,String phoneNum) {
        SendGetActivitionCode send = new SendGetActivitionCode();
        send.setMobile(phoneNum);
        send.setScene("3");
        buttonStatus(button, false);
        UserSharedPerferences.setActivition(this, System.currentTimeMillis());
        Message msg = new Message();
        msg.what = START;
        msg.arg1 = TIME_TOTAL;
        handler.sendMessage(msg);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            // Cancellation and failure both re-enable the button through STOP, so a new code can
            // be requested at once.
            @Override
            public void onCancelled() {
                buttonStatus(button,true);
                handler.sendEmptyMessage(STOP);
            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                buttonStatus(button,true);
                handler.sendEmptyMessage(STOP);
                Log.d("XUtilsHttpUtil", " exception: \n" + e.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultStr) {
                String result = resultStr.result;
                Log.d("XUtilsHttpUtil", " success: \n" + result);
                // A response whose rescode equals HTTP_SUCCESS sends another START with
                // TIME_TOTAL; other codes leave the running countdown alone.
                Result loginResult = JSON.parseObject(result, Result.class);
                if (loginResult.rescode == ResponseUtil.HTTP_SUCCESS) {
                    Message msg = new Message();
                    msg.what = START;
                    msg.arg1 = TIME_TOTAL;
                    handler.sendMessage(msg);
                }
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(this, send, callBack);
    }

    /**
     * handler控制，防止重复多次点击获取验证码
     */
    public static final int START = 0x1001;
    /**
     * START carries the remaining seconds in arg1. STOP ends the countdown and restores the
     * button.
     */
    public static final int STOP = 0x1002;
    public static final int TIME_TOTAL = 60;
    /**
     * dispatchMessage is overridden directly, so every message is routed through this switch.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case START:
                    // Each START with n above 0 shows "ns" and posts START n-1 one second later.
                    // For example, 60 shows "60s", and after 60 ticks arg1 reaches 0, STOP is
                    // sent, and the countdown ends after about 60 seconds.
                    if (msg.arg1 == 0) {
                        this.sendEmptyMessage(STOP);
                    } else {
                        mobileAuthcodeTv.setText(msg.arg1 + "s");
                        Message message = obtainMessage();
                        message.what = START;
                        message.arg1 = msg.arg1 - 1;
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case STOP:
                    // Clears the stored request time to 0, matching the time recorded when the
                    // request started.
                    UserSharedPerferences.setActivition(CenterPersonalEditActivity.this, 0L);
                    buttonStatus(mobileAuthcodeTv,true);
                    // Dropping pending START messages stops a scheduled tick from putting the
                    // countdown text back after the reset.
                    this.removeMessages(START);
                    mobileAuthcodeTv.setText(getString(R.string.register_phone_user_get_activation_code));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The background, enabled and clickable states are always switched together, so the look
     * matches whether the button responds.
     */
    private void buttonStatus(Button button,boolean isclickable) {
        if (isclickable) {
            button.setBackgroundResource(R.drawable.button_bg_green);
        } else {
            button.setBackgroundResource(R.drawable.button_bg_green_uncheck);
        }
        button.setEnabled(isclickable);
        button.setClickable(isclickable);
    }
    
    /**
     * Display callback for the head picture. imgview, set in the constructor, is written after the
     * base handling, so the rounded bitmap or the default drawable is what stays shown.
     */
    class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        private ImageView imgview;

        public CustomBitmapLoadCallBack(ImageView imgview) {
            this.imgview = imgview;
        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                BitmapDisplayConfig config, BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);
            // A null bitmap counts as a failed load and shows the default drawable.
            if (bitmap != null) {
                imgview.setImageBitmap(Util.toRoundBitmap(bitmap));
            } else {
                imgview.setImageResource(R.drawable.hot_user_default);
            }
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            super.onLoadFailed(container, uri, drawable);
            // Failures show the default drawable, the same one set before loading started.
            imgview.setImageResource(R.drawable.hot_user_default);
        }

        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total,
                long current) {
            super.onLoading(container, uri, config, total, current);
        }
    }

}
