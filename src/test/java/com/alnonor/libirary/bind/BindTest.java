/*
 * Robolectric tests of view binding: fields marked @Id should be found in the inflated layout, and
 * @OnClick fields should get their owning class as click listener. Three cases are covered: an
 * activity that implements View.OnClickListener, one that does not, and a fragment hosted in a
 * plain FragmentActivity. All three use the share dialog layout, so the ids they bind really
 * exist.
 */
package com.alnonor.libirary.bind;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Id;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.fenvatec.customagent.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindTest {

    /** An activity of the library's callers, on the share dialog's layout. */
    public abstract static class ShareLayoutActivity extends BindActivity {
        /**
         * Holds the last view passed to onClick; it stays null when no click arrives.
         */
        View mClicked;

        @Override
        protected Activity getActivity() {
            return this;
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_share;
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void initContent() {
        }

        /**
         * This is not an override here; only subclasses that also implement View.OnClickListener
         * turn it into the listener method.
         */
        public void onClick(View v) {
            mClicked = v;
        }
    }

    public static class ClickActivity extends ShareLayoutActivity implements View.OnClickListener {
        @Id(id = R.id.dialog_share_btn_cancel)
        @OnClick
        Button mCancel;
        @Id
        LinearLayout mUnset;
    }

    /** Not a View.OnClickListener: its @OnClick view gets no listener, though it has an onClick(View). */
    public static class PlainActivity extends ShareLayoutActivity {
        @Id(id = R.id.dialog_share_layout_qq)
        @OnClick
        LinearLayout mQQ;
    }

    public static class ClickFragment extends BindFragment implements View.OnClickListener {
        @Id(id = R.id.dialog_share_layout_wechat)
        @OnClick
        LinearLayout mWeChat;
        View mClicked;

        @Override
        protected Fragment getFragment() {
            return this;
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_share;
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void initContent() {
        }

        @Override
        public void onClick(View v) {
            mClicked = v;
        }
    }

    @Test
    public void activityBindsViewsAndClicks() {
        // setup drives create, start and resume, so binding has already run before the asserts.
        ClickActivity activity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        assertNotNull(activity.mCancel);
        assertNull(activity.mUnset);
        activity.mCancel.performClick();
        assertSame(activity.mCancel, activity.mClicked);
    }

    @Test
    public void aClassThatIsNoClickListenerGetsNoClick() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        assertNotNull(activity.mQQ);
        // hasOnClickListeners being false shows that no listener was set at all, not just that the
        // click went somewhere else.
        assertFalse(activity.mQQ.hasOnClickListeners());
        activity.mQQ.performClick();
        assertNull(activity.mClicked);
    }

    @Test
    public void fragmentBindsViewsAndClicks() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClickFragment fragment = new ClickFragment();
        // executePendingTransactions runs the commit at once, so the fragment's view exists before
        // the asserts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(fragment.mWeChat);
        fragment.mWeChat.performClick();
        assertSame(fragment.mWeChat, fragment.mClicked);
    }
}
