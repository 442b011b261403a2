package com.mitanix.dimelosdk.utilities.DMXCollectionPicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.picker.PickerLayoutListener;
import app.picker.PickerOption;

/**
 * Shows options as chips that wrap onto as many rows as needed. Chips are laid out once the
 * picker knows its width (first layout pass), and again on each setItems after that.
 */
public class DMXCollectionPicker extends LinearLayout {

    /** Hears taps on a chip; does nothing unless overridden. */
    public interface OnItemClickListener {
        default void onClick(PickerOption item, int position) {}
    }

    public boolean initialLayoutDone;
    public List<PickerOption> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public int textSize;
    public int textColor;
    public int selectedTextColor;
    public int borderWidth;
    public int borderColor;
    public int selectedBorderColor;
    public int layoutBackgroundColorNormal;
    public int layoutBackgroundColorPressed;
    public int itemHorizontalMargin;
    public int itemVerticalMargin;
    public int textPaddingLeft;
    public int textPaddingRight;
    public int textPaddingTop;
    public int textPaddingBottom;
    public Typeface textFont;
    public int itemGravity;

    public DMXCollectionPicker(Context context) {
        this(context, null);
    }

    public DMXCollectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (itemGravity == 0) {
            itemGravity = android.view.Gravity.START;
        }
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new PickerLayoutListener(this));
    }

    public void setTextSize(int textSize) { this.textSize = textSize; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setSelectedTextColor(int selectedTextColor) { this.selectedTextColor = selectedTextColor; }
    public void setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public void setSelectedBorderColor(int selectedBorderColor) { this.selectedBorderColor = selectedBorderColor; }
    public void setLayoutBackgroundColorNormal(int color) { this.layoutBackgroundColorNormal = color; }
    public void setLayoutBackgroundColorPressed(int color) { this.layoutBackgroundColorPressed = color; }
    public void setItemHorizontalMargin(int margin) { this.itemHorizontalMargin = margin; }
    public void setItemVerticalMargin(int margin) { this.itemVerticalMargin = margin; }
    public void setTextPaddingLeft(int padding) { this.textPaddingLeft = padding; }
    public void setTextPaddingRight(int padding) { this.textPaddingRight = padding; }
    public void setTextPaddingTop(int padding) { this.textPaddingTop = padding; }
    public void setTexPaddingBottom(int padding) { this.textPaddingBottom = padding; }
    public void setTextFont(Typeface typeface) { this.textFont = typeface; }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        this.itemGravity = gravity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItems(List<PickerOption> items) {
        this.items = items;
        if (initialLayoutDone) {
            buildRows();
        }
    }

    /** Called once, on the first layout pass, when the width is known. */
    public void onInitialLayout() {
        buildRows();
    }

    public final void buildRows() {
        removeAllViews();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayout row = null;
        int rowWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            TextView chip = createChip(items.get(i), i);
            chip.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int chipWidth = chip.getMeasuredWidth() + itemHorizontalMargin * 2;
            if (row == null || (rowWidth + chipWidth > available && row.getChildCount() > 0)) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(itemGravity);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, itemVerticalMargin, 0, itemVerticalMargin);
                addView(row, rowParams);
                rowWidth = 0;
            }
            LayoutParams chipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            chipParams.setMargins(itemHorizontalMargin, 0, itemHorizontalMargin, 0);
            row.addView(chip, chipParams);
            rowWidth += chipWidth;
        }
    }

    private TextView createChip(final PickerOption item, final int position) {
        final TextView chip = new TextView(getContext());
        chip.setText(item.label);
        if (textSize > 0) chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textFont != null) chip.setTypeface(textFont);
        chip.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        applyState(chip, item.selected);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = true;
                applyState(chip, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item, position);
                }
            }
        });
        return chip;
    }

    private void applyState(TextView chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(1000f);
        background.setColor(selected ? layoutBackgroundColorPressed : layoutBackgroundColorNormal);
        background.setStroke(borderWidth, selected ? selectedBorderColor : borderColor);
        chip.setBackground(background);
        chip.setTextColor(selected ? selectedTextColor : textColor);
    }
}
