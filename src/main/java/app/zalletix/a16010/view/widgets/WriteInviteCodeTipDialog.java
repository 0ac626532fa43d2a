/*
 * Shows dialog_write_invite_code_tip with the rule in its rule TextView; the confirm view closes
 * it.
 */
package app.zalletix.a16010.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

/**
 * Explains the invite code: shows the rule text and closes on its button.
 */
public class WriteInviteCodeTipDialog extends Dialog {
    public WriteInviteCodeTipDialog(Context context, String rule) {
        super(context);
        // The content view has to be set before the two lookups below, which search that layout.
        setContentView(R.layout.dialog_write_invite_code_tip);
        ((TextView) findViewById(R.id.write_invite_code_tip_rule_tv)).setText(rule);
        findViewById(R.id.write_invite_code_tip_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
