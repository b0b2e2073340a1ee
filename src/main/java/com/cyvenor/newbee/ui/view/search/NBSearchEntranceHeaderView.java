/*
 * Builds the search history header: a flow layout of history chips, a delete-all control, and a
 * checkbox that switches into an edit mode. Checking the box hides it, shows the options row and
 * puts every chip into edit mode. The complete button unchecks it, which reverses all three. Chip
 * clicks and deletes go to one OnItemClickListener set by the host. The host is then expected to
 * call notifyDel so the chip disappears.
 */
package com.cyvenor.newbee.ui.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.flex.NBFlowLayout;
import com.cyvenor.newbee.utils.NBViewCompat;

import java.util.List;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 搜索页头部：搜索历史
 */
public class NBSearchEntranceHeaderView extends SkinCompatLinearLayout {

    public TextView mDelAllView;
    public LinearLayout mSearchHistoryContainer;
    public NBFlowLayout mSearchHistoryLayout;
    //**-----------编辑态------------**/
    public LinearLayout mOptionsLayout;
    public View mCompleteView;
    public CheckBox mDelCheckBox;

    public OnItemClickListener mItemClickListener;


    public NBSearchEntranceHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBSearchEntranceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Each view reference is looked up once in the inflated layout, so the listeners and the
     * public methods below depend on init having run.
     */
    public final void init() {
        inflate(getContext(), R.layout.newbee_view_search_entrance_header, this);

        mSearchHistoryContainer = findViewById(R.id.recent_search_container);

        mSearchHistoryLayout = findViewById(R.id.history_container);
        mSearchHistoryLayout.setPadding(10, 10);

        mDelAllView = findViewById(R.id.del_all);
        // Enlarges the delete-all hit area beyond the small text view.
        NBViewCompat.expandTouchArea(mDelAllView);

        mDelCheckBox = findViewById(R.id.delete);
        mOptionsLayout = findViewById(R.id.options);
        mCompleteView = findViewById(R.id.complete);

        mDelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The checkbox and the options row take turns being visible, and the chips follow
                // the same state through setEditMode.
                if (isChecked) {
                    mDelCheckBox.setVisibility(GONE);
                    mOptionsLayout.setVisibility(VISIBLE);
                    setEditMode(true);
                } else {
                    mOptionsLayout.setVisibility(GONE);
                    mDelCheckBox.setVisibility(VISIBLE);
                    setEditMode(false);
                }

            }
        });


        mCompleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode through the checkbox listener, so visibility and chip state
                // stay in one place.
                mDelCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Children that are not NBSearchHistoryItemView are skipped. Only chips present at this moment
     * are switched; chips added later start with their own default.
     */
    public void setEditMode(boolean mode) {

        final int childCount = mSearchHistoryLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childAt = mSearchHistoryLayout.getChildAt(i);
            if (childAt instanceof NBSearchHistoryItemView) {
                ((NBSearchHistoryItemView) childAt).setEditMode(mode);
            }
        }
    }

    /**
     * 切换状态
     */
    public void toggleHistory(boolean state) {
        mSearchHistoryLayout.setVisibility(state ? VISIBLE : GONE);
        mDelCheckBox.setVisibility(state ? VISIBLE : GONE);

        // The options row is hidden only when history is turned off. Turning it on does not show
        // the row, because the checkbox decides that.
        if (!state && mOptionsLayout.getVisibility() == VISIBLE) {
            mOptionsLayout.setVisibility(GONE);
        }
    }

    /**
     * 通知删除历史中的单条
     */
    public void notifyDel(String keyword) {
        // A null or empty keyword returns at once without touching the layout.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        final int childCount = mSearchHistoryLayout.getChildCount();

        // Walks from the last child down, so removing a child does not shift the children still to
        // visit. Every chip whose tag equals the keyword is removed, including duplicates.
        for (int i = childCount - 1; i >= 0; i--) {

            final View childAt = mSearchHistoryLayout.getChildAt(i);

            if (childAt != null && childAt.getTag() instanceof CharSequence) {

                final CharSequence tag = (CharSequence) childAt.getTag();
                if (TextUtils.equals(keyword, tag)) {
                    mSearchHistoryLayout.removeView(childAt);
                }
            }
        }

        // When the last chip goes, the whole header collapses: checkbox, options row and flow
        // layout are all hidden.
        if (mSearchHistoryLayout.getChildCount() <= 0) {
            mDelCheckBox.setVisibility(GONE);
            mOptionsLayout.setVisibility(GONE);
            mSearchHistoryLayout.setVisibility(GONE);
        }
    }


    public void setOnDeleteClickListener(final OnClickListener listener) {
        // The wrapper lets a null listener be passed; clicks are then simply ignored.
        mDelAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnHistoryItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    public void setHistory(List<String> list) {
        // Chips are appended after any that already exist, and nothing is cleared first. A null or
        // empty list only hides the history, leaving existing chips as children.
        if (list != null && !list.isEmpty()) {
            for (String item : list) {

                final NBSearchHistoryItemView itemView = new NBSearchHistoryItemView(getContext());
                itemView.setText(item);
                // The tag holds the keyword so notifyDel can find this chip later.
                itemView.setTag(item);

                itemView.setOnActionListener(new NBSearchHistoryItemView.OnActionListener() {
                    @Override
                    public void onContentClick(String keyword) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(keyword);
                        }
                    }

                    @Override
                    public void onDelClick(String keyword) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemDel(keyword);
                        }
                    }
                });
                mSearchHistoryLayout.addView(itemView);

                // Called once per item, so for three items it runs three times with the same
                // result: history shown.
                toggleHistory(true);
            }
        } else {
            toggleHistory(false);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String keyword);

        void onItemDel(String keyword);
    }
}
