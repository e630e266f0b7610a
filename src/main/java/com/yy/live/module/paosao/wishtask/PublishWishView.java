/*
 * Builds the publish-wish panel from a portrait or landscape layout and holds its state: the
 * chosen score, where 0 means none; the anchor's available score; and the suggested wishes with a
 * cycling index. The controller feeds it data through two setters. setAnchorWishScore greys out
 * score buttons above the available score and preselects the highest allowed one.
 * setAnchorWishList puts the first suggestion in the input box. Clicks choose a score, cycle
 * suggestions, close the panel, open the introduction, or send the text and score to the
 * controller. A text watcher caps input at maxLen, updates the counter, and enables publishing
 * only when there is text and a score.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.yy.live.module.paosao.SafeEditText;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.toast.Toast;

import java.util.LinkedList;

public class PublishWishView implements View.OnClickListener {

    private View mPublishWishView;//发布心愿的View
    private Context mContext;
    private ViewGroup mRootView;//paosaoview的跟容器

    private PublishWishTaskController mPublishWishTaskController;
    /**
     * 0 means no score chosen; otherwise it is 1, 2 or 3, set by initdateChooseScore or by the
     * score buttons.
     */
    private int currentChooseScore = 0;

    YYButton mBtnPoint1;
    YYButton mBtnPoint2;
    YYButton mBtnPoint3;

    YYTextView mTvWishInputTextCount;
    YYTextView mTvWishScore;

    SafeEditText mEtWishInputText;//每次输入的心愿。

    YYButton mBtnPublishWish;

    private ImageView mImgBackArrow;
    private boolean isLandScape;
    ImageView mImgInstruction;

    YYTextView mTvChangeWish; //换一换心愿。

    /**
     * Only ever incremented, never reset; onClick reduces it modulo the list size to pick a
     * suggestion.
     */
    private int currentWishIndex = 0;//标识当前显示的心愿

    private int mAnchorScore = 0;
    private LinkedList<String> mWishList = new LinkedList<>();

    /**
     * Maximum wish length, counted as Editable length (UTF-16 units), enforced by the text
     * watcher.
     */
    int maxLen = 16;

    public PublishWishView(Context context, ViewGroup root, PublishWishTaskController publishwish, boolean isLandscape) {
        mContext = context;
        mRootView = root;
        isLandScape = isLandscape;
        mPublishWishTaskController = publishwish;
        if (!isLandscape) {
            // Inflated without a parent; the controller adds the returned view to the root itself.
            mPublishWishView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_public_wish, null, false);
        } else {
				mPublishWishView = LayoutInflater.from(context).inflate(R.layout.layout_paosao_publish_wish_landscape,null, false);
        }
        initView();
    }


    private void initView() {

        // Tapping the outside area hides the soft keyboard and asks the controller to close the
        // panel, which also nulls the controller's reference.
        mPublishWishView.findViewById(R.id.view_click_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRootView != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtWishInputText.getWindowToken(), 0);
                    mPublishWishTaskController.closeView();
                }
            }
        });

        mBtnPoint1 = mPublishWishView.findViewById(R.id.btn_one_point);
        mBtnPoint2 = mPublishWishView.findViewById(R.id.btn_two_point);
        mBtnPoint3 = mPublishWishView.findViewById(R.id.btn_three_point);

        mBtnPoint1.setOnClickListener(this);
        mBtnPoint2.setOnClickListener(this);
        mBtnPoint3.setOnClickListener(this);
        mTvWishInputTextCount = mPublishWishView.findViewById(R.id.tv_input_wish_state);
        mTvWishScore = mPublishWishView.findViewById(R.id.tv_wish_score);

        mEtWishInputText = mPublishWishView.findViewById(R.id.et_input_wish);
        mEtWishInputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEtWishInputText.getText();
                int len = editable.length();
                // For example, pasting 20 characters with the cursor at 20 keeps the first 16 and
                // clamps the cursor to 16. The nested setText fires the watcher again, but the
                // length is then 16, so it does not recurse further.
                if (len > maxLen) {
                    // 超出长度时截断，并尽量保持光标位置
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxLen);
                    mEtWishInputText.setText(newStr);
                    editable = mEtWishInputText.getText();
                    if (selEndIndex > editable.length()) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads "length/16", for example "5/16", and never shows more than
                // "16/16".
                int length = s.length();
                if (length > maxLen) {
                    mTvWishInputTextCount.setText(maxLen + "/" + maxLen);
                } else {
                    mTvWishInputTextCount.setText(s.length() + "/" + maxLen);
                }
                /**
                 * 只有当输入框有内容且已选择积分时，发布按钮可点击
                 */
                if (!mEtWishInputText.getText().toString().equals("") && currentChooseScore != 0) {
                    // afterTextChanged can run before mBtnPublishWish is looked up below, for
                    // example when initView's own setText fires.
                    mBtnPublishWish.setEnabled(true);
                } else {
                    mBtnPublishWish.setEnabled(false);
                }

            }
        });

        mBtnPublishWish = mPublishWishView.findViewById(R.id.btn_publish_wish);
        mTvChangeWish = mPublishWishView.findViewById(R.id.tv_change_wish);

        mBtnPublishWish.setOnClickListener(this);
        // Disabled at start because no text or score exists yet; the watcher, setAnchorWishScore
        // and the score buttons change it later.
        mBtnPublishWish.setEnabled(false);
        mTvChangeWish.setOnClickListener(this);

        mImgBackArrow = mPublishWishView.findViewById(R.id.img_back_arrow);
        mImgInstruction = mPublishWishView.findViewById(R.id.img_instruction);

        mImgBackArrow.setOnClickListener(this);
        mImgInstruction.setOnClickListener(this);

        // mAnchorScore is still 0 here, so the label shows 0 until setAnchorWishScore arrives.
        mTvWishScore.setText("当前心愿积分：" + mAnchorScore + "分");

        if (mWishList.size() > 0) {
            mEtWishInputText.setText(mWishList.get(0));
        }
    }


    /**
     * Example: a score of 2 greys out and disables the 3-point button, then selects 2. A score of
     * 0 disables all three buttons and leaves currentChooseScore unchanged. Buttons are never
     * re-enabled here.
     */
    private void initdateChooseScore(int score) {
        if (score >= 3) {
            currentChooseScore = 3;
            mBtnPoint3.setSelected(true);
            mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
        } else if (score >= 2) {
            mBtnPoint3.setEnabled(false);
            mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
            currentChooseScore = 2;
            mBtnPoint2.setSelected(true);
            mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
        } else if (score >= 1) {
            mBtnPoint3.setEnabled(false);
            mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
            mBtnPoint2.setEnabled(false);
            mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
            currentChooseScore = 1;
            mBtnPoint1.setSelected(true);
            mBtnPoint1.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
        } else {
            mBtnPoint3.setEnabled(false);
            mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
            mBtnPoint2.setEnabled(false);
            mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
            mBtnPoint1.setEnabled(false);
            mBtnPoint1.setTextColor(mContext.getResources().getColor(R.color.social_color_9_transparent_30));
        }
    }


    /**
     * Only enabled buttons are touched, so buttons greyed out by initdateChooseScore keep their
     * colour. The chosen button is highlighted and selected, and the others revert to white and
     * unselected.
     */
    private void updateChooseScore(int score) {
        switch (score) {
            case 1:
                if (mBtnPoint1.isEnabled()) {
                    mBtnPoint1.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
                    mBtnPoint1.setSelected(true);
                }
                if (mBtnPoint2.isEnabled()) {
                    mBtnPoint2.setSelected(false);
                    mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                }
                if (mBtnPoint3.isEnabled()) {
                    mBtnPoint3.setSelected(false);
                    mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                }
                break;
            case 2:
                if (mBtnPoint1.isEnabled()) {
                    mBtnPoint1.setSelected(false);
                    mBtnPoint1.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                }
                if (mBtnPoint2.isEnabled()) {
                    mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
                    mBtnPoint2.setSelected(true);
                }
                if (mBtnPoint3.isEnabled()) {
                    mBtnPoint3.setSelected(false);
                    mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                }


                break;
            case 3:
                if (mBtnPoint3.isEnabled()) {
                    mBtnPoint3.setSelected(true);
                    mBtnPoint3.setTextColor(mContext.getResources().getColor(R.color.social_color_10));
                }
                if (mBtnPoint1.isEnabled()) {
                    mBtnPoint1.setSelected(false);
                    mBtnPoint1.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                }
                if (mBtnPoint2.isEnabled()) {
                    mBtnPoint2.setTextColor(mContext.getResources().getColor(R.color.white_op_98));
                    mBtnPoint2.setSelected(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_one_point) {
            // A disabled button does not receive clicks, so the score can only be raised as far as
            // initdateChooseScore allowed.
            currentChooseScore = 1;
            updateChooseScore(currentChooseScore);

        } else if (id == R.id.btn_two_point) {
            currentChooseScore = 2;
            updateChooseScore(currentChooseScore);

        } else if (id == R.id.btn_three_point) {
            currentChooseScore = 3;
            updateChooseScore(currentChooseScore);

        } else if (id == R.id.btn_publish_wish) {
            /**
             * 输入框为空或未选择积分时提示完善信息，否则发布
             */
            if (currentChooseScore == 0 || mEtWishInputText.getText().toString().equals("")) {
                Toast.makeText(mContext, "请完善心愿信息", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // The panel stays open after sending; it is closed by the controller when the
                // publish reply reports code 0 or 3.
                mPublishWishTaskController.publishWish(mEtWishInputText.getText().toString(), currentChooseScore);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtWishInputText.getWindowToken(), 0);
            }

        } else if (id == R.id.tv_change_wish) {
            if (mWishList.size() > 0) {
                // Example with 3 suggestions: successive taps show entries 1, 2, 0, 1 and so on.
                // Nothing happens when the list is empty.
                currentWishIndex++;
                int position = currentWishIndex % mWishList.size();
                mEtWishInputText.setText(mWishList.get(position));
            }

        } else if (id == R.id.img_back_arrow) {//回退
            if (mRootView != null) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtWishInputText.getWindowToken(), 0);
                mPublishWishTaskController.closeView();
            }

        } else if (id == R.id.img_instruction) {//帮助介绍
            // The dialog's orientation follows the layout chosen in the constructor.
            mPublishWishTaskController.showIntroductionDialog(isLandScape);
        }
    }


    /**
     * 查询得到当前心愿积分。
     */
    public void setAnchorWishScore(int score) {
        // Enables publishing as soon as the score is positive; initdateChooseScore then preselects
        // a score, so the publish click check passes once text is present.
        if (score > 0) {
            mBtnPublishWish.setEnabled(true);
        }
        mAnchorScore = score;
        mTvWishScore.setText("当前心愿积分：" + mAnchorScore + "分");
        initdateChooseScore(score);

    }


    /**
     * 获取配置的心愿列表
     */
    public void setAnchorWishList(LinkedList<String> wishList) {
        // Replaces the held list with the caller's instance. Setting entry 0 triggers the text
        // watcher, which truncates it to maxLen if longer.
        mWishList = wishList;
        if (mWishList.size() > 0) {
            mEtWishInputText.setText(mWishList.get(0));
        }

    }

    public View getView() {
        return mPublishWishView;
    }

    /**
     * Only detaches the view from the root; the controller drops its reference and unregisters
     * itself in closeView.
     */
    public void close() {
        if (mRootView != null && mPublishWishView != null) {
            mRootView.removeView(mPublishWishView);
        }
    }

}
