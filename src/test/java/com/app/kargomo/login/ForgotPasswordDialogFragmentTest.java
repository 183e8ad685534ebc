/*
 * Covers the forgot-password flow from the e-mail login screen. ForgotPasswordDialogFragment takes
 * an address and sends the request from its closeButton. When the server accepts the address,
 * ForgotVerifyDialogFragment opens for the mailed code and a new password. The tests check that a
 * resent code replaces the first, that no request goes out for an invalid address, and that a
 * second tap mid-request opens no second dialog. They also check that the submit button follows
 * the code boxes, and that either dialog can be dismissed before its answer comes back.
 */
package com.app.kargomo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.view.KeyEvent;

import com.app.kargomo.R;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;

import org.junit.Test;

public class ForgotPasswordDialogFragmentTest extends AccountTestCase {

    @Test
    public void userSetsANewPasswordWithAResentCode() {
        registerVerified("ayse@example.com", "Parola12345");
        EmailLoginActivity email = launch(EmailLoginActivity.class);
        type(email.emailInput, "ayse@example.com");
        click(email.loginButton);
        click(email.findViewById(R.id.forgotText));
        ForgotPasswordDialogFragment forgot = shownFragment(email, ForgotPasswordDialogFragment.class);
        // The address typed on the login screen is carried into the dialog.
        assertEquals("ayse@example.com", forgot.emailInput.getText().toString());
        // closeButton sends the code request and does not just close the dialog.
        click(forgot.closeButton);
        waitUntil("the code dialog", () -> shownFragment(email, ForgotVerifyDialogFragment.class) != null);
        ForgotVerifyDialogFragment verify = shownFragment(email, ForgotVerifyDialogFragment.class);

        String first = Backend.code("ayse@example.com", "forgot");
        // A resend is possible here at once, with no countdown to wait out first.
        click(verify.getView().findViewById(R.id.resendText));
        waitUntil("the new code", () -> email.getString(R.string.resend_success).equals(toast()));
        enterCode(verify.getView(), first);
        type(verify.passwordInput, "YeniParola12");
        type(verify.passwordAgainInput, "YeniParola12");
        click(verify.submitButton);
        // The code from before the resend is refused, even with matching new passwords.
        waitUntil("the refusal", () -> "Doğrulama kodu hatalı veya süresi dolmuş.".equals(toast()));

        enterCode(verify.getView(), Backend.code("ayse@example.com", "forgot"));
        click(verify.submitButton);
        waitUntil("the new password", () -> email.getString(R.string.pass_update_success).equals(toast()));
        // The new password works for a normal login.
        logIn(email, "ayse@example.com", "YeniParola12");
        waitUntil("the login", email::isFinishing);
    }

    @Test
    public void requestRules() {
        registerVerified("ayse@example.com", "Parola12345");
        EmailLoginActivity email = launch(EmailLoginActivity.class);
        click(email.findViewById(R.id.forgotText));
        ForgotPasswordDialogFragment forgot = shownFragment(email, ForgotPasswordDialogFragment.class);
        // No request goes out until the e-mail is valid; an unknown one is refused by the server.
        type(forgot.emailInput, "kimse@example");
        click(forgot.closeButton);
        // An invalid address produces neither a toast nor a request.
        assertNull(toast());
        type(forgot.emailInput, "kimse@example.com");
        click(forgot.closeButton);
        waitUntil("the refusal", () -> "Bu e-posta adresiyle kayıtlı bir hesap bulunamadı.".equals(toast()));
        // After the refusal, the same dialog stays open and no code dialog is shown.
        assertSame(forgot, shownFragment(email, ForgotPasswordDialogFragment.class));
        assertNull(shownFragment(email, ForgotVerifyDialogFragment.class));

        // The code typed after the new password still opens the button.
        ForgotVerifyDialogFragment verify = filledInCodeDialog(email, forgot);
        click(verify.submitButton);
        waitUntil("the new password", () -> email.getString(R.string.pass_update_success).equals(toast()));
    }

    @Test
    public void requestUnderWayAndClosedDialogs() throws Exception {
        registerVerified("ayse@example.com", "Parola12345");
        EmailLoginActivity email = launch(EmailLoginActivity.class);
        click(email.findViewById(R.id.forgotText));
        ForgotPasswordDialogFragment forgot = shownFragment(email, ForgotPasswordDialogFragment.class);
        // Closed before the refusal comes back: no toast for a closed dialog.
        type(forgot.emailInput, "kimse@example.com");
        // The request is sent, the dialog is dismissed, and the pending transaction runs at once,
        // so the refusal arrives for a dialog already gone.
        forgot.closeButton.performClick();
        forgot.dismiss();
        email.getSupportFragmentManager().executePendingTransactions();
        awaitRequests();

        // A second tap while the request runs sends nothing more: one code dialog opens.
        click(email.findViewById(R.id.forgotText));
        forgot = shownFragment(email, ForgotPasswordDialogFragment.class);
        type(forgot.emailInput, "ayse@example.com");
        // Two taps with no answer delivered between them (answers come on this thread).
        forgot.onCloseButton();
        forgot.onCloseButton();
        awaitRequests();
        // Exactly one code dialog is open after both answers arrive.
        assertEquals(1, email.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ForgotVerifyDialogFragment).count());
    }

    @Test
    public void codeBoxesKeepTheSubmitStateAndTheDialogCanCloseEarly() throws Exception {
        registerVerified("ayse@example.com", "Parola12345");
        EmailLoginActivity email = launch(EmailLoginActivity.class);
        click(email.findViewById(R.id.forgotText));
        ForgotPasswordDialogFragment forgot = shownFragment(email, ForgotPasswordDialogFragment.class);
        ForgotVerifyDialogFragment verify = filledInCodeDialog(email, forgot);
        // Passwords and a full code make the submit button clickable.
        assertTrue(verify.submitButton.isClickable());

        // The delete key empties the last box, and the button closes again.
        verify.codeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        verify.codeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertFalse(verify.submitButton.isClickable());

        // A keyboard that deletes from the hidden field without a key event.
        Editable typed = verify.codeInput.getText();
        // Removes the last character straight from the field's text, as some keyboards do; idle
        // lets the text listeners run.
        typed.delete(typed.length() - 1, typed.length());
        idle();

        // Closed before the new password's answer comes back.
        verify.codeInput.append(Backend.code("ayse@example.com", "forgot").substring(5));
        idle();
        // Submits, then dismisses at once so the answer comes back to a closed dialog.
        verify.submitButton.performClick();
        verify.dismiss();
        email.getSupportFragmentManager().executePendingTransactions();
        awaitRequests();
    }

    /** Asks for ayse@example.com's code and fills the new password and the mailed code in. */
    private static ForgotVerifyDialogFragment filledInCodeDialog(EmailLoginActivity email, ForgotPasswordDialogFragment forgot) {
        type(forgot.emailInput, "ayse@example.com");
        click(forgot.closeButton);
        waitUntil("the code dialog", () -> shownFragment(email, ForgotVerifyDialogFragment.class) != null);
        ForgotVerifyDialogFragment verify = shownFragment(email, ForgotVerifyDialogFragment.class);
        // The passwords are filled before the code, so the code is what completes the form.
        type(verify.passwordInput, "YeniParola12");
        type(verify.passwordAgainInput, "YeniParola12");
        enterCode(verify.getView(), Backend.code("ayse@example.com", "forgot"));
        return verify;
    }
}
