/*
 * A LinearLayout row that shows one familiarity level as a color swatch, a name and a count. Only
 * the AttributeSet constructor inflates the row and finds the three child views that every setter
 * needs. bindFamiliar maps a familiarity value to color and name resources through FamiliarHelper
 * and sets the count, and updateFamiliar does the same with number formatting turned on.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

import welderex.hub.FamiliarHelper;
import welderex.hub.StringUtil;

public class PlanFamiliarView extends LinearLayout {

    private View colorView;
    private TextView nameTextView;
    private TextView numTextView;

    private LayoutParams layoutParams;

    public PlanFamiliarView(Context context) {
        super(context);
    }

    public PlanFamiliarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout params are read from the XML attributes before initViews, so the inflated row is
        // added with the size declared for this view.
        layoutParams = generateLayoutParams(attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.layout_plan_familiar, null);
        addView(parentView, layoutParams);

        colorView = parentView.findViewById(R.id.familiarColorView);
        nameTextView = parentView.findViewById(R.id.familiarNameTextView);
        numTextView = parentView.findViewById(R.id.familiarNumTextView);
    }

    /**
     * Sets color, name and count in one call; isFormateNum chooses StringUtil.formatNumber over
     * the plain decimal string.
     */
    public void bindFamiliar(int familiar, int num, boolean isFormateNum) {
        setColorRes(FamiliarHelper.getColorRes(familiar));
        setNameRes(FamiliarHelper.getNameRes(familiar));
        setNum(num, isFormateNum);
    }

    public void updateFamiliar(int familiar, int num) {
        bindFamiliar(familiar, num, true);
    }

    public void setColorRes(int resId) {
        // Resolves the color through the application's resources rather than this view's context.
        colorView.setBackgroundColor(DigitizeApplication.getInstance().getResources().getColor(resId));
    }

    public void setNameRes(int resId) {
        setName(DigitizeApplication.getInstance().getString(resId));
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }

    public void setNum(int num, boolean isFormateNum) {
        if (isFormateNum) {
            numTextView.setText(StringUtil.formatNumber(num));
        } else {
            numTextView.setText(String.valueOf(num));
        }
    }
}
