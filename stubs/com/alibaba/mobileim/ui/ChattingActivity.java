/*
 * Shows the chat as plain text, one line per message, with the user's own messages labelled 我 and
 * the peer's by nickname; opening the screen, sending and each redraw mark the whole chat read for
 * the user.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Stand-in for Alibaba IM's chat screen: the chat of the user (EXTRA_USER_ID) with the peer
 * (EXTRA_PEER_ID, named EXTRA_PEER_NICK) of the in-memory IM service. The messages are read on
 * opening; a goods card (EXTRA_GOODS_CARD, the card's text) is offered to send.
 */
public class ChattingActivity extends Activity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_PEER_ID = "peerId";
    public static final String EXTRA_PEER_NICK = "peerNick";
    public static final String EXTRA_GOODS_CARD = "goodsCard";

    private YWConversation mChat;
    private String mUserId;
    private String mPeerNick;
    private TextView mMessagesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mPeerNick = getIntent().getStringExtra(EXTRA_PEER_NICK);
        mChat = YWConversation.get(mUserId, getIntent().getStringExtra(EXTRA_PEER_ID));
        setTitle(mPeerNick);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final String card = getIntent().getStringExtra(EXTRA_GOODS_CARD);
        if (card != null) {
            TextView cardView = new TextView(this);
            cardView.setText(card);
            layout.addView(cardView);
            layout.addView(button("发送商品", card, null));
        }
        mMessagesView = new TextView(this);
        layout.addView(mMessagesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        EditText input = new EditText(this);
        layout.addView(input);
        layout.addView(button("发送", null, input));
        setContentView(layout);
        showMessages();
    }

    private Button button(String text, final String body, final EditText input) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = input == null ? body : input.getText().toString().trim();
                if (!message.isEmpty()) {
                    mChat.send(mUserId, message);
                    if (input != null) {
                        input.setText("");
                    }
                    showMessages();
                }
            }
        });
        return button;
    }

    private void showMessages() {
        StringBuilder text = new StringBuilder();
        for (String[] message : mChat.read(mUserId)) {
            text.append(message[0].equals(mUserId) ? "我" : mPeerNick).append("：").append(message[1]).append('\n');
        }
        mMessagesView.setText(text);
    }
}
