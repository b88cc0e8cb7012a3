/*
 * Renders a chat thread in which each ChatMessage's type picks its row layout: 0 for a text bubble
 * and 2 for a gift image. getItemViewType passes the type to onCreateViewHolder, which builds the
 * matching holder, and onBindViewHolder casts back to that holder, so a message and its holder
 * always agree. Messages whose sender id equals userId, ignoring case, are aligned right and
 * styled as the user's own. addMessage appends to the caller's list and reports only that one
 * insertion.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.GiftChatItemBinding;
import com.fenrora.onlinevideocall.justalk.databinding.TextChatItemBinding;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {
    Context context;
    private List<ChatMessage> messages = null;
    /**
     * With -1, no row position matches, so no row is highlighted.
     */
    int selectedPosition = -1;
    String userId;

    /**
     * Holds the holder last built in onCreateViewHolder, which is what that method returns.
     */
    ChatViewHolder lastHolder;

    public ChatMessageAdapter(Context context, List<ChatMessage> messageList, String userId) {
        this.messages = messageList;
        this.context = context;
        this.userId = userId;
    }

    private ChatMessage getMessage(int position) {
        return messages.get(position);
    }

    private void bindGiftMessage(GiftChatViewHolder holder, ChatMessage msg, boolean myMsg, int position) {
        if (myMsg) {
            // Own gift messages show the getTickIconWhite tick in rightIcon. Other messages hide
            // rightIcon, which also clears a tick left on a recycled holder.
            holder.binding.rightIcon.setImageResource(msg.getTickIconWhite());
            holder.binding.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.rightIcon.setVisibility(View.GONE);
        }

        // For gift messages the text field holds the gift image path, which is appended to
        // ServerConfig.profilePicUrl and shown in leftIcon.
        Glide.with(context).load(ServerConfig.profilePicUrl + msg.getText())
                .error(R.drawable.des)
                .placeholder(R.drawable.des)
                .into(holder.binding.leftIcon);
    }

    private void bindTextMessage(TextChatViewHolder holder, ChatMessage msg, boolean myMsg, int position) {
        holder.binding.textLayout.setVisibility(View.VISIBLE);

        // Own messages get the white rounded bubble and others the gray one; setting it on every
        // bind keeps recycled holders correct.
        holder.binding.textLayout.setBackgroundResource(myMsg ? R.drawable.round_corner_white : R.drawable.round_coner_gray);

        holder.binding.chatText.setText(msg.getText());
    }

    public void addMessage(ChatMessage chatMessage) {
        messages.add(chatMessage);

        // The new message sits at size - 1; appending to a list of 5 gives index 5. Only that row
        // is inserted, so existing rows are not rebound.
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        final ChatMessage msg = messages.get(position);
        // Case is ignored, so a sender id of "ABC" matches a userId of "abc" and the row counts as
        // the user's own.
        boolean myMsg = msg.getUserId().equalsIgnoreCase(this.userId);
        holder.chatLayout.setGravity(myMsg ? Gravity.RIGHT : Gravity.LEFT);
        // Every row that is not selected gets color 0, which is fully transparent, so a recycled
        // holder loses any earlier highlight.
        holder.chatLayout.setBackgroundColor(selectedPosition == position ?
                context.getResources().getColor(R.color.colorPrimaryLightPix) : Color.TRANSPARENT);

        // view type 0 is a text message, 2 a gift message
        switch (msg.getType()) {
            case 0:
                bindTextMessage((TextChatViewHolder) holder, msg, myMsg, position);
                break;
            case 2:
                bindGiftMessage((GiftChatViewHolder) holder, msg, myMsg, position);
                break;
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                lastHolder = new TextChatViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_custom_chat_txt, parent, false));
                break;
            case 2:
                lastHolder = new GiftChatViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_custom_chat_gift, parent, false));
                break;
        }

        return lastHolder;
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        final ChatMessage msg = getMessage(position);
        return msg.getType();
    }

    static abstract class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        RelativeLayout chatLayout;

        ChatViewHolder(View view) {
            super(view);
            // Both views are looked up by id from the row root, so every chat row layout must
            // contain tv_date_txt and rv_chat. chatLayout is used for alignment and highlight on
            // every bind.
            timeText = view.findViewById(R.id.tv_date_txt);
            chatLayout = view.findViewById(R.id.rv_chat);
        }
    }

    class TextChatViewHolder extends ChatViewHolder {
        TextChatItemBinding binding;

        public TextChatViewHolder(TextChatItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    class GiftChatViewHolder extends ChatViewHolder {
        GiftChatItemBinding binding;

        public GiftChatViewHolder(GiftChatItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
