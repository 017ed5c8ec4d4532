/*
 * A modal dialog that takes the user through redeeming a reward, moving between four states:
 * confirm, loading, success and fail. onCreate binds the views, routes both buttons to onClick and
 * the unlock slider to a CallbackDispatcher, then renders the state that was assigned before
 * show(). setSuccess turns a request outcome into Success or Fail and redraws. onClick either
 * dismisses the dialog or, after a success, finishes the owning RewardDetailActivity with a
 * result.
 */
package com.albelix.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.myfitapplib.App;

public final class RedeemDialog extends Dialog  implements View.OnClickListener {
        /**
         * The owning screen. It supplies the reward name on success and is finished from onClick,
         * so it must be set before the dialog is shown.
         */
        public RewardDetailActivity activity;
        public RedeemState state;

        public Button okButton;
        public Button cancelButton;

        public CardView actionArea;
        public TextView titleView;
        public TextView contentView;
        public TextView noteView;

        /**
         * Shown as title and note in the Fail state. Set them before showState(Fail) runs, or both
         * views end up with no text.
         */
        public String failTitle;
        public String failMessage;

        /**
         * true maps to Success and false to Fail. A null Boolean throws NullPointerException when
         * it is unboxed in the if.
         */
        public final void setSuccess(Boolean ok) {
            if (ok) {
                this.state = RedeemState.Success;
            } else {
                this.state = RedeemState.Fail;
            }
            this.showState(this.state);
        }

        /**
         * Stores the state, then sets each view's visibility and text. Only ToRedeem shows the
         * cancel button, the action area and the content text. Loading hides both buttons. Success
         * and Fail show only OK, with a title and a note.
         */
        public final void showState(RedeemState state) {
            this.state = state;
            switch(state) {
                case ToRedeem:
                    this.okButton.setVisibility(View.GONE);
                    this.cancelButton.setVisibility(View.VISIBLE);
                    this.actionArea.setVisibility(View.VISIBLE);
                    this.titleView.setVisibility(View.VISIBLE);
                    this.contentView.setVisibility(View.VISIBLE);
                    this.noteView.setVisibility(View.VISIBLE);
                    this.titleView.setText( App.instance.getString(R.string.mf_redeem_confirmation_title));
                    this.contentView.setText(App.instance.getString(R.string.mf_redeem_confirmation_message));
                    break;
                case Loading:
                    this.okButton.setVisibility(View.GONE);
                    this.cancelButton.setVisibility(View.GONE);
                    this.actionArea.setVisibility(View.GONE);
                    this.titleView.setVisibility(View.VISIBLE);
                    this.contentView.setVisibility(View.GONE);
                    this.noteView.setVisibility(View.VISIBLE);
                    this.titleView.setText("Please wait");
                    this.noteView.setText("Redeeming...");
                    break;
                case Success:
                    this.okButton.setVisibility(View.VISIBLE);
                    this.cancelButton.setVisibility(View.GONE);
                    this.actionArea.setVisibility(View.GONE);
                    this.titleView.setVisibility(View.VISIBLE);
                    this.contentView.setVisibility(View.GONE);
                    this.noteView.setVisibility(View.VISIBLE);
                    this.titleView.setText(App.instance.getString(R.string.mf_redeem_success_title));
                    // Formats the success string resource with the reward name, so the activity's
                    // rewardDetailModel must be non-null by the time Success is shown.
                    String noteText = String.format(App.instance.getApplicationContext().getString(R.string.mf_redeem_success_message), this.activity.rewardDetailModel.getName());
                    this.noteView.setText(noteText);
                    break;
                case Fail:
                    this.okButton.setVisibility(View.VISIBLE);
                    this.cancelButton.setVisibility(View.GONE);
                    this.actionArea.setVisibility(View.GONE);
                    this.titleView.setVisibility(View.VISIBLE);
                    this.contentView.setVisibility(View.GONE);
                    this.noteView.setVisibility(View.VISIBLE);
                    this.titleView.setText(this.failTitle);
                    this.noteView.setText(this.failMessage);
            }

        }

        @Override
        public final void onClick(View v) {
            Activity ctx = this.activity;
            switch(v.getId()) {
                case R.id.btn_cancel:
                    this.dismiss();
                    break;
                case R.id.btn_ok:
                    if (this.state == RedeemState.Success) {
                        // tell the rewards screen to switch to the history tab
                        Intent resultIntent = new Intent();
                        // Code 151 with value 3 is the pair RewardsActivity.onActivityResult
                        // checks for. There, 3 sets list view mode and selects tab 1 on both tab
                        // bars.
                        resultIntent.putExtra("REWARD_PARCEL_RESULT_KEY", 3);
                        ctx.setResult(151, resultIntent);
                        ctx.finish();

                    } else {
                        this.dismiss();
                    }
                default:
                    break;
            }

            // Every click, from either button, ends with the dialog dismissed.
            this.dismiss();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView; requesting one after
            // content is added throws.
            this.requestWindowFeature(1);
            this.setContentView(R.layout.redeem_dialog);
            this.okButton = this.findViewById(R.id.btn_ok);
            this.cancelButton = this.findViewById(R.id.btn_cancel);
            this.actionArea = this.findViewById(R.id.redeemActionArea);
            this.titleView = this.findViewById(R.id.txt_title);
            this.contentView = this.findViewById(R.id.txt_content);
            this.noteView = this.findViewById(R.id.txt_note);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            SlideButton redeemButton = this.findViewById(R.id.unlockButton);

            // Slider events go to the dispatcher rather than to onClick, so they are handled
            // outside this class.
            redeemButton.setSlideButtonListener(new CallbackDispatcher(this, 9));

            // Replaces the window's default background with a color of 0, which is fully
            // transparent.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // Renders the state the caller assigned before show(). With no state set, the switch
            // on a null enum throws NullPointerException.
            this.showState(this.state);
        }

        public RedeemDialog(Context context) {
            super(context);
        }
    }
