/*
 * Builds the dialog's view in code: a vertical layout holding a single-line EditText, then a
 * right-aligned row with Cancel and OK text buttons. The layout is built during construction, so
 * setInputText can be called right after new InputDialog(activity). OK reads the field at click
 * time, passes that text to the inherited callback if one is set, and then dismisses. Padding
 * scales with screen density so the layout keeps the same physical size on all screens.
 */
package free.music.player.tube.songs.musicbox.imusic.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.CustomDialog;

/**
 * Dialog with one line of text input (a playlist or artist name). OK hands the typed text, as a
 * String, to the callback and closes; Cancel only closes.
 */
public class InputDialog extends CustomDialog {
    // No initialiser: createContentView sets it from the super constructor.
    private EditText editText;

    public InputDialog(Activity activity) {
        super(activity);
    }

    /**
     * Prefills the input with the given text and puts the cursor at its end.
     */
    public InputDialog setInputText(String text) {
        // Any earlier text in the field is replaced. A null text skips the selection step below.
        editText.setText(text);
        if (text != null) {
            // The cursor goes after the last character. For example, "Rock" gives a selection at
            // 4, so typing appends to the prefilled name.
            editText.setSelection(editText.getText().length());
        }
        // Returning the dialog lets the call be chained after the constructor.
        return this;
    }

    @Override
    protected View createContentView() {
        // Converts 16 dp to pixels. At density 2.0 this is 32 px, and at 1.5 it is 24 px. The int
        // cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is half the others (16 px at density 2.0), because the button row
        // adds its own vertical padding.
        layout.setPadding(padding, padding, padding, padding / 2);
        editText = new EditText(context);
        editText.setSingleLine(true);
        layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END pushes Cancel and OK to the trailing edge, which is the right side in
        // left-to-right layouts.
        buttons.setGravity(Gravity.END);
        TextView cancel = createButton(R.string.cancel, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = createButton(R.string.ok, padding);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, OK behaves like Cancel and only closes the dialog.
                if (callback != null) {
                    // The text is passed unchanged and may be empty. Nothing is trimmed or checked
                    // here.
                    callback.onResult(editText.getText().toString());
                }
                // The dialog is dismissed after the callback has run, so the callback sees the
                // dialog still open.
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Makes a plain TextView button with full horizontal padding and half vertical padding. At
     * density 2.0 that is 32 px on the sides and 16 px on top and bottom.
     */
    private TextView createButton(int textRes, int padding) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    @Override
    protected int getThemeRes() {
        return 0;
    }
}
