/*
 * Lists the names in R.array.languages as rows inside a WindowView and marks the row whose code in
 * R.array.languages_code matches LanguageUtils.getLanguage. Both arrays are read by the same
 * index, so the i-th name must belong to the i-th code. Tapping a row marks it and saves its code.
 * It then updates resources, pops the activities tracked by ActivityManagers and relaunches the
 * app's launch activity, so the screens are rebuilt in the new language.
 */
package com.torrabex.app.mlc.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.LanguageUtils;
import com.torrabex.app.widget.WindowView;

public class LanguageActivity extends BaseActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    /**
     * Dialog-based variant that saves the chosen code and then ends the whole process instead of
     * relaunching activities.
     */
    @Deprecated
    private void selectLanguage() {
        new AlertDialog.Builder(this).setTitle(
                R.string.select_language).setItems(
                R.array.languages, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        String[] languages = getResources().getStringArray(
                                R.array.languages_code);
                        if (which < languages.length) {
                            LanguageUtils.setLanguage(LanguageActivity.this,
                                    languages[which]);
                        } else {
                            LanguageUtils.setLanguage(LanguageActivity.this,
                                    languages[0]);
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_base;
    }

    private void selectLanguage(int which) {
        String[] languages = getResources().getStringArray(
                R.array.languages_code);
        // An index beyond the code array falls back to the first code; with three names and two
        // codes, picking index 2 stores languages[0].
        if (which < languages.length) {
            LanguageUtils.setLanguage(LanguageActivity.this,
                    languages[which]);
        } else {
            LanguageUtils.setLanguage(LanguageActivity.this,
                    languages[0]);
        }
        LanguageUtils.updateResources(this);
        // Tracked activities are closed before the relaunch, so screens built in the old language
        // do not stay behind on the back stack.
        ActivityManagers.getInstance().popAllActivity();
        reStart();
    }

    @Override
    public void initViews() {
        String[] languages = getResources().getStringArray(R.array.languages);
        String[] languages_code = getResources().getStringArray(R.array.languages_code);
        final View[] views = new View[languages.length];
        // Compared with equalsIgnoreCase, so a stored code differing only in case still marks its
        // row.
        String current = LanguageUtils.getLanguage(this);
        WindowView windowView = findViewById(R.id.windowView);
        for (int i = 0; i < views.length; i++) {
            views[i] = View.inflate(this, R.layout.item_language, null);
            windowView.addView(views[i]);
            ((TextView) views[i].findViewById(R.id.txt)).setText(languages[i]);
            if (current.equalsIgnoreCase(languages_code[i])) {
                views[i].findViewById(R.id.btn).setBackgroundResource(R.drawable.selected);
            } else {
                views[i].findViewById(R.id.btn).setBackgroundResource(R.color.transparent);
            }
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner i shadows the outer one; the loop finds the tapped row by
                    // identity, marks it and saves its language, and clears the mark on every
                    // other row.
                    for (int i = 0; i < views.length; i++) {
                        if (v == views[i]) {
                            views[i].findViewById(R.id.btn).setBackgroundResource(R.drawable.selected);
                            selectLanguage(i);
                        } else {
                            views[i].findViewById(R.id.btn).setBackgroundResource(R.color.transparent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Relaunches the intent the package manager gives as this app's launch entry, with CLEAR_TOP
     * so any existing instance of that activity and the ones above it are closed.
     */
    public void reStart() {
        PackageManager mPackageManager = getBaseContext().getPackageManager();
        Intent mStartActivity = mPackageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }
}
