package com.peltevik.uerbl.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.contact.ContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imkit.fragment.ConversationListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationFragmentTest extends AppTestCase {

    @Test
    public void theMessagesTabShowsTheChatListAndItsButtonOpensTheContacts() throws Exception {
        loggedIn();
        // After setup, child 1 of the tab bar is clicked to show the messages tab, which is then
        // found by its tag "消息".
        final MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        // The conversation list is attached after the tab switch rather than during the click,
        // hence the wait.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rong_content) != null);
        // Besides the title, the test checks that the right title button starts ContactActivity.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("消息");
        assertEquals("消息", ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rong_content) instanceof ConversationListFragment);

        tab.getView().findViewById(R.id.tv_right).performClick();
        assertEquals(ContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
