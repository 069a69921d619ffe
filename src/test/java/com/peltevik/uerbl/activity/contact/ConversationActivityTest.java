/*
 * Checks that a chat screen opens titled with the other person's name and holds a conversation
 * fragment. Two paths are covered: the contact list's chat icon, and a conversation URI opened
 * while the default locale is Turkish.
 */
package com.peltevik.uerbl.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ConversationActivityTest extends AppTestCase {

    @Test
    public void theChatIconOpensAChatTitledWithThePersonsName() throws Exception {
        loggedIn();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) contacts.findViewById(R.id.rv_dynamic);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        RecyclerView recycler = list.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_send_msg).performClick();

        Intent chat = shadowOf(contacts).getNextStartedActivity();
        // The intent is resolved through the package manager instead of being read for an explicit
        // component, so a matching intent filter is enough.
        assertEquals(ConversationActivity.class.getName(),
                chat.resolveActivity(contacts.getPackageManager()).getClassName());
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("李老师", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A fragment in the conversation container shows that the chat itself was set up, not only
        // the title.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.conversation));
    }

    @Test
    public void aChatOpensOnAPhoneInTurkish() throws Exception {
        loggedIn();
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // The URI carries the target id and a percent-encoded title, and the title view is
            // expected to show the person's name.
            Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "rong://com.peltevik.uerbl/conversation/private?targetId=21&title=%E6%9D%8E%E8%80%81%E5%B8%88"));
            ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            assertEquals("李老师", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
