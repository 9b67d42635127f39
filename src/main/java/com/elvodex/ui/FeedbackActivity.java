/*
 * Collects a feedback report, made of an optional issue picked from a string-array dialog, free
 * text and an email address, and posts it with RequestSender. Text watchers on both fields and
 * onResume call updateSendState, which rewrites the remaining-character count and enables the send
 * button only while both fields hold text. sendFeedback stops with a toast when no network is
 * reported. Otherwise it sends the request and finishes the activity at once, and the callbacks
 * show a success or failure toast.
 */
package com.elvodex.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.swipe.whitedot.R;
import com.lorratec.net.RequestSender;
import com.lorratec.util.CollectionUtil;
import com.lorratec.util.NetworkUtils;

public class FeedbackActivity extends AppCompatActivity {

    private TextView issueText;
    /**
     * Set only by the issue dialog and null until the user picks one; it is sent as it stands, so
     * a report can go out without an issue.
     */
    private String selectedIssue;
    private EditText contentEdit;
    private TextView contentCountText;
    private EditText emailEdit;

    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.swipe_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        issueText = (TextView) findViewById(R.id.swipe_issue_text);
        contentEdit = (EditText) findViewById(R.id.swipe_edit_content);
        contentCountText = (TextView) findViewById(R.id.swipe_edit_content_number);
        emailEdit = (EditText) findViewById(R.id.swipe_edit_email);

        sendButton = findViewById(R.id.swipe_send_feedback);

        // Both watchers act only after each edit is applied, recomputing the counter and the
        // button state.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendState();
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendState();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        final String[] issues = getResources().getStringArray(R.array.swipe_feedback_issues);
        final LayoutInflater inflater = getLayoutInflater();
        findViewById(R.id.swipe_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position of the current issue in the array, used to mark the icon in each row;
                // the same lookup is passed again as the checked item.
                final int selected = CollectionUtil.indexOf(issues, selectedIssue);
                AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this, R.style.SwipeChooseDialog);
                builder.setCustomTitle(inflater.inflate(R.layout.dialog_title_feedback_issue, null));
                builder.setSingleChoiceItems(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return issues.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return issues[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = inflater.inflate(R.layout.dialog_item_feedback_issue, parent, false);
                        ImageView icon = (ImageView) view.findViewById(R.id.swipe_issue_icon);
                        icon.setSelected(position == selected);
                        TextView issue = (TextView) view.findViewById(R.id.swipe_issue_text);
                        issue.setText(issues[position]);
                        return view;
                    }

                }, CollectionUtil.indexOf(issues, selectedIssue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes issues directly because the adapter's rows follow the
                        // array order one to one.
                        String issue = issues[which];
                        issueText.setText(issue);
                        selectedIssue = issue;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watchers fire only on edits, so the counter and button are set here for the initial
        // or restored text as well.
        updateSendState();
    }

    private void updateSendState() {
        // A null Editable counts as length 0.
        int contentLength = contentEdit.getText() != null ? contentEdit.getText().length() : 0;
        // remaining characters of the 400 allowed
        int countLeft = 400 - contentLength;
        // Example: 350 characters leave 50. Text longer than 400 gives a negative count, since
        // nothing here limits the length.
        contentCountText.setText(String.format(getString(R.string.swipe_feedback_content_left_words), countLeft));
        int emailLength = emailEdit.getText() != null ? emailEdit.getText().length() : 0;
        // Any character counts, whitespace included, and the email's format is not checked here.
        boolean enabled = contentLength > 0 && emailLength > 0;
        sendButton.setEnabled(enabled);
        sendButton.setBackgroundResource(enabled ? R.drawable.swipe_send_feedback_bg : R.drawable.swipe_send_feedback_bg_gray);
    }

    private void sendFeedback() {
        // With no network the screen stays open and keeps what was typed, so the user can try
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.swipe_feedback_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The issue may be null when none was chosen.
        RequestSender.Request request = new RequestSender.Request.Builder()
                .setIssue(selectedIssue)
                .setContent(contentEdit.getText().toString())
                .setEmail(emailEdit.getText().toString())
                .build();
        RequestSender.send(this, "http://feedback.example/apps/feedback/add", request, new RequestSender.Callback() {
            @Override
            public void onSuccess() {
                Toast.makeText(FeedbackActivity.this, R.string.swipe_feedback_send_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String reason) {
                Toast.makeText(FeedbackActivity.this, R.string.swipe_feedback_send_fail, Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after send is called, without waiting for a callback. The callbacks still use
        // this activity as the toast context.
        finish();
    }

}
