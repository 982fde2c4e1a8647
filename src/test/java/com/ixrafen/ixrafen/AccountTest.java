/*
 * Drives the account screens under Robolectric by clicking real views, then checks toasts,
 * SharedPref values, the screen opened next and the users StubBackend has recorded. Refusals of
 * bad input are read at once from the latest toast, while server answers go through the Screens
 * wait helpers. Tests that start partway through a flow first put into SharedPref what the earlier
 * steps leave, such as the expected OTP or the matched-OTP flag. The last test forces a server
 * failure on each screen with otherwise valid input.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrafen.ixrafen.Login_class.Forgotpassword;
import com.ixrafen.ixrafen.Login_class.Login;
import com.ixrafen.ixrafen.Login_class.MOBILE;
import com.ixrafen.ixrafen.Login_class.OTP;
import com.ixrafen.ixrafen.Login_class.Register_login;
import com.ixrafen.ixrafen.Utils.SharedPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

/** Jobs 2 to 6: log in, the three sign-up steps and forgot password, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs once before the class's tests, so later tests can see users and records that earlier
     * ones added. The checks therefore use a size taken beforehand or the newest entry, not fixed
     * indexes.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    /**
     * Fills both login fields and clicks the button. Checking the result is left to the caller,
     * because a server answer arrives only after the click has returned.
     */
    static void logIn(Login login, String user, String password) {
        Screens.type(login, R.id.user_name_tv, user);
        Screens.type(login, R.id.password_tv, password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void logInStoresTheUserAndOpensNavigation() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Empty fields are refused before any request is made, so the toast is already there when
        // the click returns.
        logIn(login, "", "");
        assertEquals("enter the user name and password", ShadowToast.getTextOfLatestToast());

        // A refused login must leave LOGINCODE empty, which shows that nothing is stored unless
        // the login succeeds.
        logIn(login, "asha@example.com", "wrong");
        Screens.waitForToast("wrong user name or password");
        assertEquals("", SharedPref.getString(login, "LOGINCODE"));

        // Logs in with the mobile number instead of the email. Success opens Navigation and stores
        // this account's user id and login code.
        logIn(login, "5550100001", "secret1");
        Screens.opened(Navigation.class);
        Screens.waitForToast("login successful");
        assertEquals("1", SharedPref.getString(login, "USERID"));
        assertEquals("logincode", SharedPref.getString(login, "LOGINCODE"));
        assertFalse(StubBackend.cleartext.contains("/app/login.php"));
    }

    @Test
    public void signUpSendsTheMobileAndStoresTheServersOtp() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.signup_login).performClick();
        MOBILE mobile = Screens.next(MOBILE.class);
        // With no number typed, the click is refused locally with a toast before any request.
        mobile.findViewById(R.id.getotpmobile).performClick();
        assertEquals("enter the mobile number", ShadowToast.getTextOfLatestToast());

        Screens.type(mobile, R.id.mobile_number, "5550100301");
        mobile.findViewById(R.id.getotpmobile).performClick();
        Screens.opened(OTP.class);
        // The OTP saved on the device must equal the one StubBackend issued for this number, so
        // the stored code comes from the server's reply.
        assertEquals(StubBackend.otps.get("5550100301"), SharedPref.getString(mobile, "OTP"));
        assertFalse(StubBackend.cleartext.contains("/app/send_otp.php"));
    }

    @Test
    public void otpOpensRegistrationOnlyForTheRightCode() throws Exception {
        // Puts the expected code under OTP, where the mobile step stores it, so this screen can be
        // tested on its own. Empty input, wrong input and matching input follow; only the last
        // opens Register_login and sets OTPMATCH.
        SharedPref.putString(RuntimeEnvironment.getApplication(), "OTP", "4321");
        OTP otp = Robolectric.buildActivity(OTP.class).setup().get();
        otp.findViewById(R.id.confirm_tick_layout).performClick();
        assertEquals("enter OTP", ShadowToast.getTextOfLatestToast());
        Screens.type(otp, R.id.et_otp_number, "1234");
        otp.findViewById(R.id.confirm_tick_layout).performClick();
        assertEquals("OTP not match", ShadowToast.getTextOfLatestToast());

        Screens.type(otp, R.id.et_otp_number, "4321");
        otp.findViewById(R.id.confirm_tick_layout).performClick();
        Screens.opened(Register_login.class);
        assertEquals("otpmatch", SharedPref.getString(otp, "OTPMATCH"));
    }

    @Test
    public void registrationMakesAnAccountThatLogsIn() throws Exception {
        // Puts in place the number and the matched flag left by the earlier steps; the form fills
        // its mobile field from the number.
        SharedPref.putString(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBERS", "5550100302");
        SharedPref.putString(RuntimeEnvironment.getApplication(), "OTPMATCH", "otpmatch");
        Register_login register = Robolectric.buildActivity(Register_login.class).setup().get();
        assertEquals("5550100302", Screens.text(register, R.id.mobile_register));
        // Tapping the agent tick shows the tick and stores Agent as the register type.
        register.findViewById(R.id.spytick_register_layout).performClick();
        assertEquals(View.VISIBLE, register.findViewById(R.id.spy_register_tick).getVisibility());
        assertEquals("Agent", SharedPref.getString(register, "TYPEUSERREGISTER"));
        Screens.type(register, R.id.name_register, "Neha Jain");
        Screens.type(register, R.id.email_register, "neha@example.com");
        // The user count is taken before the incomplete submit, to show that a missing password
        // blocks the request entirely.
        int users = StubBackend.users.size();
        register.findViewById(R.id.signup_layout).performClick();
        assertEquals("pleasae fill the balank field", ShadowToast.getTextOfLatestToast());
        assertEquals(users, StubBackend.users.size());
        Screens.type(register, R.id.password_register, "pass302");
        register.findViewById(R.id.signup_layout).performClick();
        Screens.opened(Navigation.class);
        assertFalse(StubBackend.cleartext.contains("/app/register.php"));
        // USERID must equal the id of StubBackend's newest user. CODEFORMAT takes the OTPMATCH
        // value, and the Login sign-up check later reads it to mean an account already exists.
        assertEquals(StubBackend.users.get(StubBackend.users.size() - 1).get("user_id"), SharedPref.getString(register, "USERID"));
        assertEquals("otpmatch", SharedPref.getString(register, "CODEFORMAT"));

        // Only the mobile number changes, so the same email is sent again and StubBackend refuses
        // it as already registered.
        Screens.type(register, R.id.mobile_register, "5550100303");
        register.findViewById(R.id.signup_layout).performClick();
        Screens.waitForToast("email or mobile already registered");

        // Logging in with the new email and password shows that registration really stored the
        // account.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        logIn(login, "neha@example.com", "pass302");
        Screens.opened(Navigation.class);
        // Login's sign-up row: an account already made, then one whose OTP matched but is not made yet.
        login.findViewById(R.id.signup_login).performClick();
        assertEquals("Acount already exist", ShadowToast.getTextOfLatestToast());
        // Clearing CODEFORMAT turns the sign-up row from a refusal into opening the registration
        // form.
        SharedPref.putString(login, "CODEFORMAT", "");
        login.findViewById(R.id.signup_login).performClick();
        Screens.opened(Register_login.class);
    }

    @Test
    public void forgotPasswordChangesItOnTheServer() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_login_layout).performClick();
        Forgotpassword forgot = Screens.next(Forgotpassword.class);
        Screens.type(forgot, R.id.forgot_mobile, "5550100002");
        Screens.type(forgot, R.id.password_forgot, "changed2");
        // Submitting returns to Login and finishes the forgot-password screen.
        forgot.findViewById(R.id.signup_layout).performClick();
        Screens.opened(Login.class);
        assertTrue(forgot.isFinishing());

        // Uses the Login instance from the start of the test: the old password now fails and the
        // new one succeeds.
        logIn(login, "5550100002", "secret2");
        Screens.waitForToast("wrong user name or password");
        logIn(login, "5550100002", "changed2");
        Screens.opened(Navigation.class);
        assertFalse(StubBackend.cleartext.contains("/app/forgot_password.php"));
    }

    @Test
    public void serverFailuresCloseTheDialogAndSaySo() throws Exception {
        // Each screen is built fresh and given complete, valid input, so only the failure forced
        // through Screens.failsAndSaysSo decides the outcome.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Screens.type(login, R.id.user_name_tv, "asha@example.com");
        Screens.type(login, R.id.password_tv, "secret1");
        Screens.failsAndSaysSo(login, R.id.login_button);

        MOBILE mobile = Robolectric.buildActivity(MOBILE.class).setup().get();
        Screens.type(mobile, R.id.mobile_number, "5550100304");
        Screens.failsAndSaysSo(mobile, R.id.getotpmobile);

        Register_login register = Robolectric.buildActivity(Register_login.class).setup().get();
        Screens.type(register, R.id.name_register, "Omar Ali");
        Screens.type(register, R.id.email_register, "omar@example.com");
        Screens.type(register, R.id.password_register, "pass304");
        Screens.failsAndSaysSo(register, R.id.signup_layout);

        Forgotpassword forgot = Robolectric.buildActivity(Forgotpassword.class).setup().get();
        Screens.type(forgot, R.id.forgot_mobile, "5550100001");
        Screens.type(forgot, R.id.password_forgot, "secret1");
        Screens.failsAndSaysSo(forgot, R.id.signup_layout);
    }
}
