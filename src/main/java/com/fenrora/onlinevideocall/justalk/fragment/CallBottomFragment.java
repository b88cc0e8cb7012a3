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
    CallControlListener listener;
    String[] reportReasons;

    public void showOptions() {

        binding.muteBtn.setVisibility(View.VISIBLE);
        binding.cameraBtn.setVisibility(View.VISIBLE);
    }

    public void resetInput() {

        JsonUtils.hideKeyboard(getActivity(), binding.messageInput);
        binding.chatLayout.setVisibility(View.INVISIBLE);
        binding.controlsLayout.setVisibility(View.VISIBLE);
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
                    listener.onMuteChanged(binding.muteBtn.isChecked());
                    break;
                }
            case R.id.end_call:
                {
                    listener.onEndCall();
                    break;
                }
            case R.id.chat:
                {
                    binding.chatLayout.setVisibility(View.VISIBLE);
                    binding.controlsLayout.setVisibility(View.INVISIBLE);
                    break;
                }
            case R.id.sendbtn:
                {

                    String inputVal = binding.messageInput.getText().toString();
                    binding.messageInput.setText("");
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

        int len = binding.messageInput.getText().toString().trim().length();
        binding.sendBtn.setEnabled(len > 0 && len < 1000);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        listener = (CallControlListener) getActivity();

        reportReasons = getResources().getStringArray(R.array.report);
        binding.endCallBtn.setOnClickListener(this);
        binding.cameraBtn.setOnClickListener(this);
        binding.muteBtn.setOnClickListener(this);
        binding.chatBtn.setOnClickListener(this);
        binding.messageInput.addTextChangedListener(this);
        binding.sendBtn.setOnClickListener(this);
    }

    public interface CallControlListener {

        void onMuteChanged(boolean isChecked);

        void onCameraClick();

        void onEndCall();

        void onSendMessage(String inputMessage);
    }
}
