package com.app.kargomo.support;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.menu.MenuFragment;
import com.app.kargomo.model.response.SocialAccount;
import com.app.kargomo.model.response.User;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

/** Steps shared by the menu and cards tests. */
public abstract class MenuSteps extends AppTestCase {

    /** The main screen with its menu tab chosen, as the user opens it. */
    protected static MenuFragment openMenu() {
        MainActivity main = launch(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.navigatorItemsContainer);
        click(tabs.getChildAt(3));
        MenuFragment menu = shownFragment(main, MenuFragment.class);
        assertNotNull(menu);
        return menu;
    }

    /** Taps the menu entry with the id and returns the menu for the next step. */
    protected static void tapMenu(MenuFragment menu, int id) {
        click(menu.getView().findViewById(id));
    }

    /** Answers the app's confirm dialog with its main button. */
    protected static void confirm(FragmentActivity activity) {
        KargomoDialogFragment dialog = shownFragment(activity, KargomoDialogFragment.class);
        assertNotNull("no dialog shows", dialog);
        click(dialog.closeButton.getVisibility() == android.view.View.VISIBLE ? dialog.closeButton : dialog.yesButton);
    }

    /** Types the code into the verification dialog box by box, and sends it. */
    protected static void enterCode(FragmentActivity activity, String code) {
        VerifyDialogFragment dialog = shownFragment(activity, VerifyDialogFragment.class);
        assertNotNull("no code dialog shows", dialog);
        click(dialog.code1);
        dialog.code1.setText("");
        for (char digit : code.toCharArray()) {
            dialog.codeInput.append(String.valueOf(digit));
        }
        click(dialog.closeButton);
    }

    /** A user registered through Google and signed in as the login screen leaves it. */
    protected static String signInWithGoogle(String email) {
        String idToken = "{\"idToken\":\"" + email + "\"}";
        JsonObject first = GSON.fromJson(Backend.call("POST", "v1/user/login/google", idToken), JsonObject.class);
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        request.addProperty("password", "Parola12345");
        request.addProperty("name", "Ayşe");
        request.addProperty("surname", "Yılmaz");
        request.addProperty("birthDate", "1990-05-17");
        request.addProperty("idNo", "12345678901");
        request.addProperty("phoneNumber", "5321234567");
        request.addProperty("socialAccountID", first.getAsJsonObject("socialAccount").get("id").getAsInt());
        String token = GSON.fromJson(Backend.call("POST", "v1/user", request.toString()), JsonObject.class).get("token").getAsString();
        Backend.callWithToken("POST", "v1/user/verify", token, "{\"code\":\"" + Backend.code(email, "register") + "\"}");
        JsonObject login = GSON.fromJson(Backend.call("POST", "v1/user/login/google", idToken), JsonObject.class);
        Hawk.put("social_account", GSON.fromJson(login.get("socialAccount"), SocialAccount.class));
        Hawk.put("user_token", login.get("token").getAsString());
        Hawk.put("user_model", GSON.fromJson(login.get("user"), User.class));
        return login.get("token").getAsString();
    }

    /** The user as the backend keeps it, read by logging in. */
    protected static JsonObject serverUser(String email, String password) {
        return GSON.fromJson(Backend.call("POST", "v1/user/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}"), JsonObject.class).getAsJsonObject("user");
    }

    /** How many times the backend has answered the request line so far (e.g. "PUT /v1/user 200"). */
    protected static int answered(String line) {
        return Backend.log().split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
    }

    /** The HTTP status the backend answers to a request without a token. */
    protected static int status(String method, String path, String json) {
        try {
            Backend.call(method, path, json);
            return 200;
        } catch (AssertionError e) {
            return Integer.parseInt(e.getMessage().split(" ")[3]);
        }
    }
}
