/*
 * Shows the dialog_xieyi layout, which a touch outside cannot close, and passes each of its four
 * taps to a ClickResult.
 */
package com.cysavex.wnrli;

import android.app.Dialog;
import android.content.Context;

public class XieyiDialog extends Dialog {

    public interface ClickResult {
        void onNo();
        void onYes();
        void onLookxieyi(int type);
    }

    public XieyiDialog(Context context, ClickResult clickResult) {
        super(context);
        setContentView(R.layout.dialog_xieyi);
        setCanceledOnTouchOutside(false);
        // The two links pass 1 or 2 and leave the dialog open. The no and yes buttons dismiss it
        // before calling back.
        findViewById(R.id.tv_userxy).setOnClickListener(v -> clickResult.onLookxieyi(1));
        findViewById(R.id.tv_private).setOnClickListener(v -> clickResult.onLookxieyi(2));
        findViewById(R.id.btn_no).setOnClickListener(v -> {dismiss(); clickResult.onNo();});
        findViewById(R.id.btn_yes).setOnClickListener(v -> {dismiss(); clickResult.onYes();});
    }
}
