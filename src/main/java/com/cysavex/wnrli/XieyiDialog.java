package com.cysavex.wnrli;

import android.app.Dialog;
import android.content.Context;

public class XieyiDialog extends Dialog {

    public interface ClockResult {
        void onNo();
        void onYes();
        void onLookxieyi(int u);
    }

    public XieyiDialog(Context context, ClockResult clockResult) {
        super(context);
        setContentView(R.layout.dialog_xieyi);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_userxy).setOnClickListener(v -> clockResult.onLookxieyi(1));
        findViewById(R.id.tv_private).setOnClickListener(v -> clockResult.onLookxieyi(2));
        findViewById(R.id.btn_no).setOnClickListener(v -> {dismiss(); clockResult.onNo();});
        findViewById(R.id.btn_yes).setOnClickListener(v -> {dismiss(); clockResult.onYes();});
    }
}
