/*
 * Lets a WebView keep vertical drags from its parent. After a press it compares each move's raw Y
 * with the press point. A gap of more than 50 px asks the parent not to intercept, and a smaller
 * gap allows interception again. Every event is then passed on to the normal WebView dispatch.
 */
package com.lorratec.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.lorratec.lock.util.Logger;

public class YDirectionWebView extends WebView{

    public YDirectionWebView(Context context) {
        super(context);
    }

    public YDirectionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDirectionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Raw screen coordinates are used so that the view's own scrolling does not shift the
     * reference point.
     */
    private float downY =0f;
    private float moveY =0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getRawY();
                //垂直方向的位移大于50
                if(Math.abs(moveY-downY)>50.0f){
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    Logger.log("devlogwebview  请求不要拦截");
                }
                //垂直方向的位移不大于50，允许父控件拦截
                else{
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event always reaches the WebView regardless of the interception request.
        return super.dispatchTouchEvent(ev);
    }


}
