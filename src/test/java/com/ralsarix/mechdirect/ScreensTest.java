/*
 * Drives the app's screens under Robolectric and checks that each button either starts the
 * expected activity or finishes the current one. Each test builds a fresh activity, clicks its
 * views and reads the started intent back from the activity's shadow. Local broadcasts and
 * fragment commits are delivered through the main looper, so the tests idle it before reading the
 * result. Toast text, typefaces and label text are read from the built views.
 */
package com.ralsarix.mechdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarix.mechdirect.Fragement.PastHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs create, start and resume, so the views exist and their click listeners are set before
     * the test touches them.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Takes the oldest started intent off the shadow's queue, so each call reads one click's
     * intent. If nothing was started, the intent is null and classOf fails.
     */
    private static Class<?> opened(Activity from) {
        return classOf(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Turns the started component's class name into a class so it can be compared with activity
     * classes. An intent with no component would make getComponent return null.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test here, so no test has to declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Starts home with the given intent, which is how notification extras reach it.
     */
    private static Activity home(Intent intent) {
        return Robolectric.buildActivity(NavigationHomeActivity.class, intent).setup().get();
    }

    @Test
    public void launcherStartsHomeWhoseButtonsOpenEachScreen() {
        // Uses the manifest's launcher intent, so this also checks that the launcher entry is the
        // home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(classOf(launch).asSubclass(Activity.class), launch).setup().get();
        assertTrue(home instanceof NavigationHomeActivity);

        // The two arrays pair by index: the button at position i must start screens[i]. Keep both
        // arrays the same length and in the same order.
        int[] buttons = {R.id.btn_about, R.id.btn_support, R.id.btn_promotions, R.id.btn_payment_methods,
                R.id.btn_send_request, R.id.btn_appointment, R.id.btn_price_confirm};
        Class<?>[] screens = {AboutActivity.class, SupportActivity.class, PromotionsActivity.class, PaymentMethodsActivity.class,
                SendRequestFormActivity.class, PriceAppointmentActivity.class, PriceConfirmActivity.class};
        // All clicks go to one home instance and opened pops one intent per click. A click that
        // started two activities would shift every later check by one.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], opened(home));
        }
        // Chat starts disabled, and only the broadcast in the next test turns it on.
        assertFalse(home.findViewById(R.id.btn_chat).isEnabled());
    }

    @Test
    public void pushShowsOnHomeAndOpensChatWithItsMechanic() {
        // The tapped-notification extras set the status text. Even with a mechanic_id, the chat
        // button is expected to stay off.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), NavigationHomeActivity.class)
                .putExtra("result", "Start").putExtra("mechanic_id", "7");
        Activity home = home(tapped);
        assertEquals("Start", ((TextView) home.findViewById(R.id.txt_status)).getText().toString());
        assertFalse(home.findViewById(R.id.btn_chat).isEnabled());

        // The pushNotification broadcast carries the mechanic's name and Firebase uid. Home is
        // expected to show them as "result: name", here "Accept Work: Ade".
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("pushNotification")
                .putExtra("result", "Accept Work").putExtra("mechanic_name", "Ade").putExtra("firebaseuid", "uid-ade"));
        // Local broadcasts arrive through the main looper, so the status changes only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Accept Work: Ade", ((TextView) home.findViewById(R.id.txt_status)).getText().toString());
        assertTrue(home.findViewById(R.id.btn_chat).isEnabled());

        home.findViewById(R.id.btn_chat).performClick();
        // The chat intent's receiver must be the uid from the broadcast ("uid-ade"), not the
        // mechanic_id "7" from the start intent.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_Chat.class, classOf(chat));
        assertEquals("uid-ade", chat.getStringExtra("receiver"));
        assertEquals("Ade", chat.getStringExtra("mechanic_name"));
    }

    @Test
    public void historyShowsItsListInHome() {
        AppCompatActivity home = (AppCompatActivity) home(new Intent());
        home.findViewById(R.id.btn_history).performClick();
        // The fragment commit runs later on the main looper. Idling applies it before the
        // container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PastHistoryFragment);
        // The fragment's view becomes the container's first child, so its root view must be the
        // list.
        assertTrue(((ViewGroup) home.findViewById(R.id.frame_container)).getChildAt(0) instanceof ListView);
    }

    @Test
    public void aboutAndSupportLabelsUseRobotoAndBackRowCloses() {
        for (Activity screen : new Activity[]{start(AboutActivity.class), start(SupportActivity.class)}) {
            // The first child of the content frame is the layout's root. Its child 0 is skipped,
            // and every later child is cast to TextView, so a child of any other type fails with a
            // ClassCastException.
            ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // The payment_method label's typeface is the reference. It must differ from the
            // default before the other labels are compared with it.
            Typeface roboto = ((TextView) screen.findViewById(R.id.payment_method)).getTypeface();
            assertNotEquals(Typeface.DEFAULT, roboto);
            for (int i = 1; i < content.getChildCount(); i++) {
                TextView label = (TextView) content.getChildAt(i);
                assertFalse(label.getText().toString().isEmpty());
                assertEquals(roboto, label.getTypeface());
            }
            // Both screens use the same backrel id to close.
            screen.findViewById(R.id.backrel).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void promotionsArrowCloses() {
        Activity promotions = start(PromotionsActivity.class);
        promotions.findViewById(R.id.backarrow).performClick();
        assertTrue(promotions.isFinishing());
    }

    @Test
    public void paymentRowsOpenHomeOrCardOrClose() {
        Activity payment = start(PaymentMethodsActivity.class);
        for (int label : new int[]{R.id.text_view_cash, R.id.textViewAdCard, R.id.apply}) {
            assertFalse(((TextView) payment.findViewById(label)).getText().toString().isEmpty());
        }
        // Each row's intent is read right after its click, so opened sees only that row's target.
        payment.findViewById(R.id.cashrel).performClick();
        assertEquals(NavigationHomeActivity.class, opened(payment));
        payment.findViewById(R.id.cardrel).performClick();
        assertEquals(PaymentMethodCheck.class, opened(payment));
        payment.findViewById(R.id.applyrel).performClick();
        assertTrue(payment.isFinishing());

        // The card screen is built directly because Robolectric only records started intents and
        // does not launch them.
        Activity card = start(PaymentMethodCheck.class);
        card.findViewById(R.id.backrel).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void appointmentBookingOpensHome() {
        Activity appointment = start(PriceAppointmentActivity.class);
        // appontment_btn is read as a TextView, so it must be a TextView or a subclass such as
        // Button.
        assertFalse(((TextView) appointment.findViewById(R.id.appontment_btn)).getText().toString().isEmpty());
        appointment.findViewById(R.id.appontment_btn).performClick();
        assertEquals(NavigationHomeActivity.class, opened(appointment));
    }

    @Test
    public void priceConfirmShowsItsFields() {
        Activity confirm = start(PriceConfirmActivity.class);
        for (int id : new int[]{R.id.name_et, R.id.amount_et, R.id.workdesc_et, R.id.send}) {
            // getVisibility reports only the view's own flag, not whether its parents are shown.
            assertEquals(View.VISIBLE, confirm.findViewById(id).getVisibility());
        }
    }

    @Test
    public void sendRequestToastsAndCancelCloses() {
        Activity form = start(SendRequestFormActivity.class);
        // getTextOfLatestToast returns only the newest toast, so each toast is checked right after
        // its click.
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Button clicked", ShadowToast.getTextOfLatestToast());
        // Continue must only show a toast, while Cancel shows a toast and also finishes the form.
        assertFalse(form.isFinishing());
        form.findViewById(R.id.cancel).performClick();
        assertEquals("cncel clicked", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
