/*
 * Launch screen that fetches one remote record through a LeanCloud query in onCreate and then
 * picks a route from its is_show, web_url and optional daily time window. It either opens a web
 * page or enters the app. Every branch that does not open the page ends in
 * intentToMainActivityOrShowdialog, which checks the stored first_input flag: once that flag is
 * set, MainActivity opens and this screen finishes, and until then an agreement dialog must be
 * accepted first. The activity registers with ForegroundCallbacks on create and unregisters on
 * destroy.
 */
package com.cysavex.wnrli;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.cysavex.wnrli.ui.web.Mh5webActivity;
import com.cysavex.wnrli.util.Constants;
import com.cysavex.wnrli.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WelcomeActivity extends AppCompatActivity implements ForegroundCallbacks.Listener {

    private Context mContext;
    /**
     * Set true when the app moves to the background, and reset in onCreate.
     */
    private boolean isBack;
    /**
     * Set true once the remote record arrives.
     */
    private boolean isLoad;
    private XieyiDialog xieyiDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mContext = this;

        ForegroundCallbacks.get(this).addListener(this);

        isBack = false;
        isLoad = false;

        queryLc();

    }

    @Override
    public void onBecameForeground() {



    }

    @Override
    public void onBecameBackground() {
        //从前台切换到后台

        isBack = true;
    }


    /**
     * Fetches the record by a fixed object id in the background. onNext decides the route, and
     * onError, like every failure below, falls back to the normal entry path.
     */
    public void queryLc(){

        LCQuery<LCObject> query = new LCQuery<>("tiyu");
        query.getInBackground("62f279a9f9ef3614e7687bbf").subscribe(new Observer<LCObject>() {
            public void onSubscribe(Disposable disposable) {}
            public void onNext(@NonNull LCObject avObject) {

                //成功
                isLoad = true;

                String is_show = avObject.getString("is_show");
                String start_time = avObject.getString("start_time");
                String end_time = avObject.getString("end_time");
                String web_url = avObject.getString("web_url");

                // A missing switch or URL leaves nothing to open, so the app is entered as normal.
                if (TextUtils.isEmpty(is_show) || TextUtils.isEmpty(web_url)){
                    //跳转到APP主页
                    intentToMainActivityOrShowdialog();
                    return;
                }

                if (is_show.equals("0")){
                    //跳转到APP主页
                    intentToMainActivityOrShowdialog();
                    return;
                }

                // Without both bounds the page is shown at any time of day.
                if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)){
                    showResponse(is_show,web_url);
                    return;
                }

                try {
                    // Both bounds are "HH:mm" times joined to today's date, so a start_time of
                    // "22:00" becomes today at 22:00.
                    String nowdata = TimeUtils.getNowString(TimeUtils.getDateFormat("yyyy-MM-dd"));
                    String startDates = nowdata+" "+start_time;
                    String endDates =  nowdata+" "+end_time;
                    long  curTime = TimeUtils.getNowMills();
                    long  startTime =  TimeUtils.string2Millis(startDates,TimeUtils.getDateFormat("yyyy-MM-dd HH:mm"));
                    long  endTime = TimeUtils.string2Millis(endDates,TimeUtils.getDateFormat("yyyy-MM-dd HH:mm"));

                    //取开始、结束时间的小时
                    int startHour = Integer.parseInt(start_time.split(":")[0]);

                    int endHour = Integer.parseInt(end_time.split(":")[0]);

                    //如果开始时间大于结束时间 几点跨天
                    if (endHour<startHour){
                        if (curTime<startTime && curTime>endTime){
                            //跳过显示
                            intentToMainActivityOrShowdialog();
                        }else {
                            showResponse(is_show,web_url);
                        }
                    }else{
                        // Both ends are inclusive, so with 09:00 to 18:00 the page shows from
                        // 09:00 through 18:00.
                        if (curTime>=startTime && curTime<=endTime){
                            showResponse(is_show,web_url);
                        }else {
                            //跳过显示
                            intentToMainActivityOrShowdialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    intentToMainActivityOrShowdialog();
                }

            }
            public void onError(Throwable throwable) {
                //失败--请求异常
                intentToMainActivityOrShowdialog();

            }
            public void onComplete() {}
        });
    }


    /**
     * Chooses how web_url opens. "1" loads it in the in-app Mh5webActivity under the "url" extra,
     * "2" hands it to any app that handles ACTION_VIEW, and any other value enters the app.
     * Neither page branch finishes this screen.
     */
    private void showResponse(String is_show,String web_url){

        try {

            if ("1".equals(is_show)){

                Intent intent = new Intent(mContext, Mh5webActivity.class);
                intent.putExtra("url", web_url);
                startActivity(intent);



            }else if ("2".equals(is_show)){

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(web_url));
                startActivity(intent);

            }else {
                intentToMainActivityOrShowdialog();
            }

        }catch (Exception e){
            intentToMainActivityOrShowdialog();
            e.printStackTrace();
        }

    }

    public void getPermission() {
        toGuideOrMain();
    }


    public void toGuideOrMain(){
        try {
            // 进入app
            intentToMainActivity();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ForegroundCallbacks.get(this).removeListener(this);
    }

    private void intentToMainActivity() {
        openActivity(MainActivity.class,null);
        finish();
    }

    /**
     * first_input defaults to false, so the first launch, and any launch before acceptance, shows
     * the agreement dialog instead of MainActivity.
     */
    private void intentToMainActivityOrShowdialog() {
        SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isFirstInput = prefrence.getBoolean("first_input", false);
        if (isFirstInput) {
            getPermission();
        } else {
            showAccep();
        }

    }

    /**
     * Declining finishes this screen. Accepting stores first_input as true before entering the
     * app, so later launches skip the dialog. Each link opens MyWebviewActivity with a title and a
     * URL.
     */
    public void showAccep() {

        xieyiDialog = new XieyiDialog(mContext, new XieyiDialog.ClickResult() {
            @Override
            public void onNo() {
                finish();
            }

            @Override
            public void onYes() {
                try {
                    SharedPreferences prfrence = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = prfrence.edit();
                    editor.putBoolean("first_input", true);
                    editor.apply();

                    getPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLookxieyi(int type) {

                Bundle mBundle = new Bundle();

                // Type 2 opens the privacy policy, and any other type opens the user agreement.
                if (type==2){
                    mBundle.putString(Constants.WEBURL_TITLE, "隐私政策");
                    mBundle.putString("url", Constants.WEBURL_PRIVATE);
                }else {
                    mBundle.putString(Constants.WEBURL_TITLE, "用户协议");
                    mBundle.putString("url", Constants.WEBURL_USERXY);
                }

                openActivity(MyWebviewActivity.class, mBundle);
            }
        });

        xieyiDialog.show();
        xieyiDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming Back keeps the dialog open, so the user must answer yes or no.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }


    /**
     * Starts cls and copies the bundle's extras only when a bundle is given.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


}
