/*
 * StartActivity is built against a fresh StubServer. follow takes each screen the app opens from
 * Robolectric's record of started activities and builds it in turn. show prints the visible text
 * of each screen and of any showing dialog, and saves a picture of both. The shot counter numbers
 * the files in the order taken. Without both phone and password the run ends after the first
 * screen.
 */
package com.hc.friendtrack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.friendtrack.ui.activity.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as the host would: the server replacement, then the launcher under Robolectric,
 * following the screens that the app opens. It prints what each screen shows and draws it to
 * target/screens/. Not a test: the README's start command runs it alone, with -Dphone and
 * -Dpassword to go on through the agreement and the login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts pictures across the run; the count prefixes each file name so the files sort in
     * order.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            show(activity);
            String phone = System.getProperty("phone");
            String password = System.getProperty("password");
            // Either property missing ends the run after the first screen, and finally still stops
            // the server.
            if (phone == null || password == null) {
                return;
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Confirms the agreement dialog of the first screen; with no dialog recorded this
            // throws NullPointerException.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
            activity = follow(activity);
            show(activity);
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) activity.findViewById(R.id.et_password)).setText(password);
            activity.findViewById(R.id.tv_login).performClick();
            activity = follow(activity);
            show(activity);
            // A confirm button shown on the screen after login is pressed, and one more screen is
            // followed.
            View confirm = activity.findViewById(R.id.tv_comfirm);
            if (confirm != null && confirm.isShown()) {
                confirm.performClick();
                show(follow(activity));
            }
        } finally {
            server.stop();
        }
    }

    /** Waits for the screen the app opens next and starts it, as the host does. */
    private Activity follow(Activity from) {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as the system's permission requests, are skipped
            // and the wait goes on.
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        try {
            // The class named by the intent is built with that intent, so its extras reach the new
            // screen; a class that is not an Activity throws ClassCastException.
            Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
            // Idles the main looper once so work the screen posts while starting is done before it
            // is shown.
            TestSupport.waitUntil(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            draw(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint, so a blank input field prints its hint.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void draw(View view, String name) {
        try {
            // A view never laid out is measured within 1080 by 1920 pixels and laid out at that
            // size, so the bitmap has a size.
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // A zero width or height makes createBitmap throw, which the catch turns into a
            // no-picture line.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + (++shot) + "-" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + file + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
