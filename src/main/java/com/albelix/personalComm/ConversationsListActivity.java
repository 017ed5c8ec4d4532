/*
 * Hosts the conversation list. It tags the screen for analytics, styles the action bar and places
 * a ConversationListFragment in the frame with a fade.
 */
package com.albelix.personalComm;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.albelix.bettergll.R;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public class ConversationsListActivity extends BaseActivity {
    public ConversationsListActivity() {
        // the list is created but never kept
        new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_conversation_list_activity);

        this.setTitle(R.string.conversation_list_title);
        AppUtils.styleActionBar(this, Boolean.TRUE);
        initToolbar();

        Fragment listFragment = new ConversationListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets an empty argument bundle rather than none.
        Bundle args = new Bundle();
        listFragment.setArguments(args);
        // The fades apply when the fragment is added; the two zeros mean no animation when it is
        // popped.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
        transaction.replace(R.id.fragment_frame, listFragment, null);
        transaction.commit();
    }

}
