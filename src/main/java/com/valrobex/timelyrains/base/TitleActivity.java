/*
 * Inflates the title bar layout into itself and keeps the back icon, title text and right-hand
 * view it finds there. setTitle, setRightTitle and setRightIsGone change those views afterwards.
 * The back icon finishes the enclosing Activity, found by unwrapping the view's context.
 */
package com.valrobex.timelyrains.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrobex.timelyrains.R;

/**
 * 标题栏. Despite its name this is a View, placed in layouts and looked up like any other view.
 * It holds a back button (R.id.back), a centred title and a right-hand text or icon (R.id.right)
 * that stays hidden until setRightTitle or setRightIsGone shows it. Screens may look up back and
 * right themselves and replace their click listeners.
 */
public class TitleActivity extends LinearLayout {

    private ImageView back;// 返回按钮

    private TextView title;// 标题

    private TextView right;// 右侧文字或图标

    public TitleActivity(Context context) {
        this(context, null);
    }

    public TitleActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated children inside this LinearLayout, so the
        // findViewById calls below search them. The layout must hold all three ids, or
        // setOnClickListener on a null back throws NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.title_activity, this, true);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title_activity_text);
        right = findViewById(R.id.right);
        // Default back behaviour: close the screen that holds this bar.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no Activity is found in the wrapper chain, for example with an application
                // context, the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 设置标题
     * @param text
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置右侧文字并显示
     * @param text
     */
    public void setRightTitle(String text) {
        // Clears any icon left by setRightIsGone so the text does not show over it.
        right.setBackgroundResource(0);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧显示图标（不显示文字）
     * @param drawable 图标资源
     */
    public void setRightIsGone(int drawable) {
        // Empties any text left by setRightTitle so only the icon shows; drawable is a resource id
        // used as the background.
        right.setText("");
        right.setBackgroundResource(drawable);
        right.setVisibility(View.VISIBLE);
    }

    /**
     * The context of a view inflated in an activity may be wrapped (for example by AppCompat), so
     * unwrap it until an Activity appears.
     */
    private static Activity findActivity(Context context) {
        // The loop stops at the first context that is not a wrapper; it returns null if no
        // Activity came before that.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
