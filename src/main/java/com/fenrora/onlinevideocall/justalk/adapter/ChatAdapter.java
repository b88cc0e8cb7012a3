/*
 * Renders a chat conversation with three row kinds chosen by the message type: 0 for text, 1 for
 * image and 2 for gift. Rows sent by the current user align right and show a delivery tick; other
 * rows align left and show none. Sent messages are registered with putPending, and
 * updateMessageStatus later finds them in the list by unique id, updates their tick and stops
 * tracking them at tick type 3. Long-pressing a text or image row highlights it and clears the
 * previous highlight. When the hosting context implements ChatListener, it receives the
 * long-pressed message and the date of each bound row.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.GiftChatItemBinding;
import com.fenrora.onlinevideocall.justalk.databinding.ImageChatItemBinding;
import com.fenrora.onlinevideocall.justalk.databinding.TextChatItemBinding;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseChatHolder> {

Context context;

String currentUserId;

private List<ChatMessage> items = null;
/**
 * Holds messages waiting for status updates, keyed by the id given to putPending. An entry leaves
 * only when tick type 3 is applied to it.
 */
private Map<String, ChatMessage> pendingMessages;

/**
 * Adapter position of the highlighted row, or -1 when none is highlighted. onBindViewHolder colors
 * only the row whose position matches.
 */
int selectedPosition = -1;

BaseChatHolder lastHolder;

/**
 * Null when the context does not implement ChatListener, and each call site checks for null first.
 */
ChatListener listener;
    public ChatAdapter(Context context, List<ChatMessage> items, String currentUserId){
        this.items = items;
        this.context = context;
        this.currentUserId = currentUserId;
        if(context instanceof ChatListener){
            listener = (ChatListener) context;
        }
        pendingMessages = new HashMap<>();
    }

    /**
     * A linear search that compares unique ids rather than references, so a different object with
     * the same id still matches. Returns -1 when no message has that id.
     */
    private int indexOf(ChatMessage message){
        for(int i = 0; i < items.size(); i++){
            if(message.getUniqueId().equals(items.get(i).getUniqueId())){
                return i;
            }
        }
        return -1;
    }


    private ChatMessage getItem(int position){
        return items.get(position);
    }

    /**
     * The gift image URL is the profile picture base URL plus the message text. The bundled
     * drawable shows while loading and on failure.
     */
    private void bindGiftMessage(GiftChatHolder holder,ChatMessage message , boolean isSelf , int position){
        holder.binding.titleText.setText(message.getFormattedTime());
        if(isSelf){
            holder.binding.rightIcon.setImageResource(message.getTickIcon());
            holder.binding.rightIcon.setVisibility(View.VISIBLE);
        } else{
            holder.binding.rightIcon.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(ServerConfig.profilePicUrl + message.getText())
                .error(R.drawable.des)
                .placeholder(R.drawable.des)
                .into(holder.binding.leftIcon);
    }

    private void bindImageMessage(ImageChatHolder holder , ChatMessage message , boolean isSelf , int position){
        holder.binding.detailText.setText(message.getFormattedTime());
        if(isSelf){
            holder.binding.statusIcon.setImageResource(message.getTickIcon());
            holder.binding.statusIcon.setVisibility(View.VISIBLE);
        } else{
            holder.binding.statusIcon.setVisibility(View.GONE);
        }

        // Text containing a slash is treated as a full file path. For example, "a/b.jpg" splits
        // into 2 parts and loads as given, while "b.jpg" gives 1 part and is resolved under
        // videochat/images on external storage.
        if (message.getText().split("/").length > 1){
            Glide.with(context)
                    .load(new File(message.getText()))
                    .into(holder.binding.image);
        } else {
            Glide.with(context)
                    .load(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/videochat/images/" + message.getText()))
                    .into(holder.binding.image);
        }

    }
    public void putPending(String messageId, ChatMessage message) {
        pendingMessages.put(messageId, message);
    }

    /**
     * When atStart is true and the list is not empty, the message goes to index 0. On an empty
     * list it is appended, which is the same index. Each branch notifies only the inserted
     * position.
     */
    public void addMessage(ChatMessage message, boolean atStart){
       if (atStart && items.size() > 0) {
           items.add(0, message);
           notifyItemInserted(0);
       } else {
           items.add(message);
           notifyItemInserted(items.size() - 1);
       }
    }

    /**
     * Synchronized, so concurrent status updates on this adapter run one at a time. Ids that were
     * never passed to putPending are ignored, as are pending messages no longer in items. Any tick
     * type other than 3 keeps the entry, so later updates still apply.
     */
    public synchronized void updateMessageStatus(ChatMessage message) {
        String msgId = message.getUniqueId();
        if (pendingMessages.containsKey(msgId)) {
            int index = indexOf(pendingMessages.get(msgId));
            if (index > -1) {
                items.get(index).setTickType(message.getTickType());
                if (message.getTickType() == 3) {
                    pendingMessages.remove(msgId);
                }
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so onCreateViewHolder and the switch in
        // onBindViewHolder pick the same row kind.
        return getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatHolder holder , int position) {
        ChatMessage message = items.get(position);
        boolean isSelf = message.getUserId().equalsIgnoreCase(currentUserId);

        holder.chatContainer.setGravity(isSelf ? Gravity.RIGHT : Gravity.LEFT);
        // Rebinding is what clears the highlight from a row that is no longer selectedPosition.
        holder.chatContainer.setBackgroundColor(selectedPosition == position ? context.getResources().getColor(R.color.colorPrimaryLightPix) : Color.TRANSPARENT);

       String currDate = message.getDatePart();
       // For the first row, the previous date is its own date, and the position check below sends
       // that date. For later rows, the first branch runs only when both dates are equal. So in
       // every case the listener receives a string equal to the current row's date.
       String prevDate = items.get((position > 0 ? position - 1 : position)).getDatePart();

       if(currDate.equals(prevDate) && position != 0){
           if(listener != null){
               listener.onDateChanged(prevDate);
           }
       } else{
           if(listener != null){
               listener.onDateChanged(currDate);
           }
       }
       // Types other than 0 to 2 get only the alignment and background set above.
       switch (message.getType()){
           case 0:
               bindTextMessage((TextChatHolder) holder,message , isSelf,position);
               break;

           case 1:
               bindImageMessage((ImageChatHolder)holder , message , isSelf,position);
               break;
           case 2:
               bindGiftMessage((GiftChatHolder)holder,message,isSelf,position);
               break;
       }
    }

    /**
     * Own messages get the white bubble, white text and the white tick variant. Received messages
     * get the gray bubble and no tick.
     */
    void bindTextMessage(TextChatHolder holder, ChatMessage message,boolean isSelf,int position){
        holder.binding.textLayout.setVisibility(View.VISIBLE);
        holder.binding.textLayout.setBackgroundResource(isSelf ? R.drawable.round_corner_white : R.drawable.round_coner_gray);
        holder.binding.chatText.setTextColor(context.getResources().getColor(isSelf ? R.color.white : R.color.white_smoke));
        holder.binding.timeText.setTextColor(context.getResources().getColor(R.color.gray_dark));
        holder.binding.timeText.setText(message.getFormattedTime());
        holder.binding.chatText.setText(message.getText());
        if(isSelf){
            holder.binding.tickImage.setImageResource(message.getTickIconWhite());
            holder.binding.tickImage.setVisibility(View.VISIBLE);
        } else{
            holder.binding.tickImage.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public BaseChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases mirror getItemViewType: 0 for text, 1 for image and 2 for gift.
        switch (viewType) {
            case 0:
                TextChatItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_custom_chat_txt,parent,false);
                lastHolder = new TextChatHolder(binding);
                break;
            case 1:
                ImageChatItemBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_custom_chat_image,parent,false);
                lastHolder = new ImageChatHolder(imageBinding);
                break;
            case 2:
                GiftChatItemBinding giftBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_custom_chat_gift,parent,false);
                lastHolder = new GiftChatHolder(giftBinding);
                break;
        }
        return lastHolder;
    }

    /**
     * Every row layout must contain rv_chat, because onBindViewHolder uses chatContainer for each
     * row without a null check.
     */
    abstract static class BaseChatHolder extends RecyclerView.ViewHolder{

        TextView dateText;
        RelativeLayout chatContainer;
        public BaseChatHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date_txt);
            chatContainer = itemView.findViewById(R.id.rv_chat);
        }
    }


    /**
     * A non-static inner class, so it reads and updates the adapter's items, listener and
     * selectedPosition directly.
     */
    class TextChatHolder extends BaseChatHolder implements View.OnLongClickListener{


        TextChatItemBinding binding;
        public TextChatHolder(TextChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.textLayout.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.ll_text) {
                ChatMessage message = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onMessageLongClick(message);
                }
            }
            // The old row is rebound after selectedPosition changes, so it no longer matches and
            // loses its highlight. The new row is colored directly, without a rebind.
            if (selectedPosition > -1)
                notifyItemChanged(selectedPosition);

            selectedPosition = getAdapterPosition();
            chatContainer.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLightPix));
            // The long-click listener is attached only to ll_text, so this returns false and the
            // long press is not consumed.
            return view.getId() == R.id.image;
        }

    }

    class ImageChatHolder extends BaseChatHolder implements View.OnClickListener , View.OnLongClickListener{

        ImageChatItemBinding binding;

        public ImageChatHolder(ImageChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.image.setOnClickListener(this);
            binding.image.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {
            ChatMessage message = items.get(getAdapterPosition());
            switch (view.getId()){
                case R.id.image:
                    break;
            }
        }

        /**
         * Works like the text row's long press. Here the listener sits on the image view, so the
         * press is reported and consumed.
         */
        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.image) {
                ChatMessage message = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onMessageLongClick(message);
                }
            }
            if (selectedPosition > -1)
                notifyItemChanged(selectedPosition);

            selectedPosition = getAdapterPosition();
            chatContainer.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLightPix));
            return view.getId() == R.id.image;
        }
    }

    class GiftChatHolder extends BaseChatHolder{

        GiftChatItemBinding binding;

        public GiftChatHolder(GiftChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    /**
     * Implemented by the hosting context to receive long-pressed messages and the date of each row
     * as it is bound.
     */
    public interface ChatListener {
        void onMessageLongClick(ChatMessage message);
        void onDateChanged(String date);
    }
}
