/*
 * Bottom control bar for a call screen that forwards camera, mute, end-call and send-message taps
 * to the hosting activity through CallControlListener. onViewCreated casts the activity to that
 * interface and registers this fragment as the click listener on every button and as the text
 * watcher on the chat field. The host must therefore implement the interface before the view is
 * created. Tapping chat swaps the control row for the input row, and sending a message or calling
 * resetInput hides the keyboard and swaps them back.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.FragmentCallBottomBinding;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

public class CallBottomFragment extends Fragment implements View.OnClickListener, TextWatcher {

    public FragmentCallBottomBinding binding;
    /**
     * Assigned in onViewCreated by casting getActivity(); that cast throws ClassCastException if
     * the host does not implement the interface.
     */
    CallControlListener listener;
    String[] reportReasons;

    /**
     * Makes the mute and camera controls visible; nothing in this class hides them again.
     */
    public void showOptions() {

        binding.muteToggle.setVisibility(View.VISIBLE);
        binding.cameraButton.setVisibility(View.VISIBLE);
    }

    public void resetInput() {

        JsonUtils.hideKeyboard(getActivity(), binding.chatEdit);
        // INVISIBLE rather than GONE keeps each row's space in the layout while the two rows swap.
        binding.editContainer.setVisibility(View.INVISIBLE);
        binding.controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.camera_btn:
                {
                    listener.onCameraClick();
                    break;
                }
            case R.id.mute_btn:
                {
                    // The toggle has already flipped when the click arrives, so its checked state
                    // is passed as the new mute state.
                    listener.onMuteChanged(binding.muteToggle.isChecked());
                    break;
                }
            case R.id.end_call:
                {
                    listener.onEndCall();
                    break;
                }
            case R.id.chat:
                {
                    binding.editContainer.setVisibility(View.VISIBLE);
                    binding.controlLayout.setVisibility(View.INVISIBLE);
                    break;
                }
            case R.id.sendbtn:
                {

                    // The text is read before the field is cleared so the listener gets the
                    // message. Clearing fires onTextChanged, which disables send because the
                    // length drops to 0.
                    String inputVal = binding.chatEdit.getText().toString();
                    binding.chatEdit.setText("");
                    listener.onSendMessage(inputVal);
                    resetInput();
                    break;
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.onlinechat_fragment_call_bottom, container, false);
        return binding.getRoot();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Send is enabled only for 1 to 999 characters after trimming. For example "  hi " trims
        // to 2 and enables it, while "   " trims to 0 and disables it.
        int len = binding.chatEdit.getText().toString().trim().length();
        binding.sendButton.setEnabled(len > 0 && len < 1000);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        listener = (CallControlListener) getActivity();

        reportReasons = getResources().getStringArray(R.array.report);
        binding.endCallButton.setOnClickListener(this);
        binding.cameraButton.setOnClickListener(this);
        binding.muteToggle.setOnClickListener(this);
        binding.chatButton.setOnClickListener(this);
        binding.chatEdit.addTextChangedListener(this);
        binding.sendButton.setOnClickListener(this);
    }

    public interface CallControlListener {

        void onMuteChanged(boolean isChecked);

        void onCameraClick();

        void onEndCall();

        void onSendMessage(String inputMessage);
    }
}
