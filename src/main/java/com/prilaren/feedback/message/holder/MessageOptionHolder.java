/*
 * Shows a message's AppQuestion options in a nested vertical RecyclerView driven by one
 * OptionQuestionAdapter, which is created with the holder and reused on every bind. The listener
 * and current question from the setters reach the adapter only in resetWithData, so they take
 * effect on the next bind.
 */
package com.prilaren.feedback.message.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.http.response.AppQuestion;
import com.prilaren.feedback.message.Message;

import java.util.ArrayList;

import app.feedback.OptionQuestionAdapter;

public class MessageOptionHolder extends MessageHolder {
    private OptionQuestionAdapter.SelectionListener listener;

    private RecyclerView optionsRv;
    private OptionQuestionAdapter adapter;
    private AppQuestion curAppQuestion;


    public MessageOptionHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        optionsRv = (RecyclerView) (itemView.findViewById(R.id.options_recycler_view));
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        optionsRv.setLayoutManager(manager);
        adapter = new OptionQuestionAdapter();
        // The list starts with no selected question until a bind supplies curAppQuestion.
        adapter.selectedQuestion = null;
        optionsRv.setAdapter(adapter);
    }

    @Override
    public void resetWithData(Message data) {
        super.resetWithData(data);
        // Copies the message's questions into a new list, so changes the adapter makes to its list
        // do not reach the message.
        ArrayList questions = new ArrayList<>(message.getQuestions());
        adapter.questions = questions;
        adapter.selectedQuestion = curAppQuestion;
        adapter.listener = listener;
        // The whole list is replaced, so a full refresh is used rather than item updates.
        adapter.notifyDataSetChanged();
    }

    public void setClickOptionListener(OptionQuestionAdapter.SelectionListener listener) {
        this.listener = listener;
    }

    public void setCurAppQuestion(AppQuestion curAppQuestion) {
        this.curAppQuestion = curAppQuestion;
    }
}
