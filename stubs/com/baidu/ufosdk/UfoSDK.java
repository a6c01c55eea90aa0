package com.baidu.ufosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the feedback SDK's entry class (com.baidu.ufosdk.UfoSDK), which no registry
 * serves. It keeps what the app hands it (the application context, the user's id and name) and
 * opens a plain feedback page that shows who is giving feedback. The SDK's own feedback forms and
 * its server are not rebuilt. Members under the names the app calls.
 */
public class UfoSDK {
    static Context appContext;
    static String userId;
    static String userName;
    static boolean started;

    /** Initialises the SDK with the application context. */
    public static void f(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The signed-in user's id. */
    public static void b(String id) {
        userId = id;
    }

    /** The name the feedback is given under. */
    public static void a(String name) {
        userName = name;
    }

    /** Starts a feedback session for the user set before. */
    public static void b() {
        started = true;
    }

    /** The intent that opens the feedback page. */
    public static Intent c(Context context) {
        Intent intent = new Intent(context, FeedbackPage.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        return intent;
    }

    /** The feedback page: names the user the feedback is given for. */
    public static class FeedbackPage extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("意见反馈 " + getIntent().getStringExtra("userName"));
            setContentView(text);
        }
    }
}
