package lottery.gui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;

public class DialogUtility {

    /**
     * Shows the message as plain text with an OK button that closes the dialog.
     */
    public static void showDialog(Context context, String message) {
        showDialog(context, null, message);
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The message is html; its tags are rendered by Html.fromHtml.
     */
    public static void showHtmlDialog(Context context, String html) {
        showHtmlDialog(context, null, html);
    }

    public static void showHtmlDialog(Context context, String title, String html) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Adds a Copy button that puts copyList on the clipboard (one item a line, see
     * CopyPasteUtil.copy) and closes the dialog.
     */
    public static void showHtmlDialog(final Context context, String title, String html, final List<String> copyList) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CopyPasteUtil.copy(context, copyList);
                    }
                })
                .show();
    }
}
