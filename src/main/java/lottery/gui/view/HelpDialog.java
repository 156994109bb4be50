package lottery.gui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a help text, written in html, with an OK button that closes the dialog.
 */
public class HelpDialog extends AlertDialog {

    public HelpDialog(Context context, String html) {
        super(context);
        setTitle("Help");
        setMessage(Html.fromHtml(html));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }
}
