/*
 * A ViewPager whose paging gestures can be switched off at runtime. While swipeAble is false, both
 * touch hooks return false, so the pager neither takes touches from its children nor scrolls on a
 * drag.
 */
package usa.phone.numbers.temporary.numbers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipePager extends ViewPager {

    /**
     * Starts true, so the pager pages normally until setSwipeAble(false) is called.
     */
    private boolean swipeAble = true;

    public SwipePager(Context context) {
        super(context);
    }
    public SwipePager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeAble && super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipeAble && super.onInterceptTouchEvent(event);
    }
    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

}
