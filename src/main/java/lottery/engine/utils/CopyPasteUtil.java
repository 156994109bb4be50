/*
 * Clipboard helpers for Android text views. paste appends the clipboard's first item to an
 * EditText. The copy overloads reduce a text view or a string list to a CharSequence, put it on
 * the clipboard and show a toast.
 */
package lottery.engine.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class CopyPasteUtil {
    public static void paste(Context context, EditText editText) {
        CharSequence newValue = "";
        // Existing text is trimmed and, when non-empty, followed by a newline so the pasted text
        // starts on its own line.
        String value = editText.getText().toString().trim();
        if (value.length() != 0)
            value += "\n";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            // A non-text clip item leaves newValue empty, so only the newline gets added.
            if (item.getText() != null)
                newValue = item.getText();
        }
        value += newValue;
        editText.setText(value);
        // Puts the cursor after the last character.
        editText.setSelection(value.length());
    }

    public static void copy(Context context, TextView textView) {
        copy(context, textView.getText());
    }

    public static void copy(Context context, List<String> list) {
        String str = "";
        // Every item gets ",\n", the last one included, and an empty list copies an empty string.
        for (String item : list)
            str += item + ",\n";
        copy(context, str);
    }

    public static void copy(Context context, CharSequence str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
        }
        // The toast shows even when the clipboard service is unavailable and nothing was copied.
        Toast.makeText(context, "Copied to the clipboard", Toast.LENGTH_SHORT).show();
    }
}
