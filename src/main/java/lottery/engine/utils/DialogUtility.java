package lottery.engine.utils;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

public class DialogUtility {
    /**
     * Shows the message as plain text with a single OK button that closes the dialog.
     */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The help text is html; its tags are rendered by Html.fromHtml.
     */
    public static void showHtmlHelpDialog(Context context, String html) {
        new AlertDialog.Builder(context)
                .setTitle("Help")
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
