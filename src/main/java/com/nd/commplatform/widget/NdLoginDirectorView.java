package com.nd.commplatform.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EventDispatcher;

/** What a page that needs a logged-in user shows to one who is not: a way to the login page. */
public class NdLoginDirectorView extends NdFrameInnerContent {
    public NdLoginDirectorView(Context context) {
        super(context);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = "Log in";
        u = true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setText("Please log in to use this page");
        Button login = new Button(getContext());
        login.setText("Log in");
        login.setOnClickListener(v -> EventDispatcher.dispatch(1004, null));
        box.addView(text);
        box.addView(login);
        return box;
    }
}
