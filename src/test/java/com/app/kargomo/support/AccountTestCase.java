package com.app.kargomo.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.app.kargomo.R;
import com.app.kargomo.custom.DatePickerDialogFragment;
import com.app.kargomo.login.EmailLoginActivity;
import com.app.kargomo.login.EmailRegisterActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Steps shared by the start and account tests: results handed back between screens, runtime
 * permissions answered, the six-box code of the verification dialogs and the account forms
 * filled in as a user does.
 */
public abstract class AccountTestCase extends AppTestCase {

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The screen the app started last, not yet followed (null when none). */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Answers the screen's last runtime permission request as the user would. */
    protected static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            grant(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Taps the first box of a code dialog and types the code key by key into its hidden input. */
    protected static void enterCode(View dialog, String code) {
        click(dialog.findViewById(R.id.code1));
        EditText input = dialog.findViewById(R.id.codeInput);
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
        idle();
    }

    /** Types the e-mail, goes on to the password and sends the login. */
    protected static void logIn(EmailLoginActivity screen, String email, String password) {
        type(screen.emailInput, email);
        click(screen.loginButton);
        type(screen.passwordInput, password);
        click(screen.findViewById(R.id.registerButton));
    }

    /** Fills the rest of the register form (name, surname and e-mail as they stand) and ticks both agreements. */
    protected static void completeRegisterForm(EmailRegisterActivity screen, String idNo, String password) {
        click(screen.bdayInput);
        DatePickerDialog picker = (DatePickerDialog) shownFragment(screen, DatePickerDialogFragment.class).getDialog();
        picker.updateDate(1988, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(screen.idNoInput, idNo);
        type(screen.phoneInput, "5321112233");
        type(screen.passwordInput, password);
        type(screen.passwordAgainInput, password);
        click(screen.findViewById(R.id.agreementHolder));
        click(screen.findViewById(R.id.kvkkHolder));
    }
}
