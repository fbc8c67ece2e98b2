/*
 * Stateless static helpers that form screens use to check and tidy what the user types and to
 * dismiss the soft keyboard. Each one works only on the arguments it is given.
 */
package com.bribevex.citizeanappguj.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class CommonUtils {

    /**
     * True for null and for text that is blank.
     */
    public static boolean isEmptyString(String value) {
        // trim removes characters up to the space character from both ends, so "   " counts as
        // empty while " a " does not.
        return value == null || value.trim().length() == 0;
    }

    /**
     * Keeps a mobile number field from starting with 0: a leading 0 is taken out as it is typed.
     */
    public static void notStartWithZero(final EditText editText, final Context context) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged fires this watcher again, so a pasted "007"
                // loses one zero per pass until "7" remains, with a toast each time.
                if (s.length() > 0 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                    Toast.makeText(context, "Mobile number should not start with 0", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity) {
        // Only the focused view supplies the window token that hideSoftInputFromWindow needs. With
        // nothing focused, the call is skipped and the keyboard stays up.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
