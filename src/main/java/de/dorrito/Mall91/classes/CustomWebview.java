/*
 * A WebView that, on each touch it receives, tells its ancestors not to intercept the gesture, so
 * surrounding scroll containers don't take drags meant for the page; otherwise it behaves as a
 * plain WebView.
 */
package de.dorrito.Mall91.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView {


    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //keep parent views from intercepting touches meant for the web content
        requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(event);
    }
}
