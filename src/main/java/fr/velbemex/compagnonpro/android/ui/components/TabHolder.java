/*
 * Turns the child views of a linear layout into pages, and inserts a row of tabs as child 0 with
 * one tab per page, labelled by each page's tag. After inflation the tabs are built and the first
 * page is shown. A click on a tab shows its page, hides the others and marks that tab selected. It
 * also records the index in page and notifies the listener if one is set.
 */
package fr.velbemex.compagnonpro.android.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.velbemex.compagnonpro.android.R;

public class TabHolder extends LinearLayout {
    public int nbTabs;
    public int page;
    public LinearLayout tabsLayout;

    public interface OnTabChangeListener {
        void execute(int index);
    }

    public OnTabChangeListener listener = null;

    public TabHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHolder(Context context) {
        super(context);
    }

    public int getPage() {
        return this.page;
    }

    public void init() {
        // Counted before the tab row is added, so nbTabs covers only the pages. Each page needs a
        // tag, because its text becomes the tab label.
        nbTabs = this.getChildCount();
        tabsLayout = (LinearLayout) View.inflate(getContext(), R.layout.tabs, null);

        for (int i = 0; i <nbTabs;i++) {
            int layoutIdMap;
            // The first tab uses the left layout, the last uses the right, and the rest use the
            // middle. With three pages that gives left, middle, right; with one page, only the
            // left layout is used.
            if (i == 0) {
                layoutIdMap = R.layout.tab_left;
            } else if (i == nbTabs - 1) {
                layoutIdMap = R.layout.tab_right;
            } else {
                layoutIdMap = R.layout.tab_middle;
            }
            View.inflate(this.getContext(),layoutIdMap,tabsLayout);
            // Child i of the tab row is taken as tab i, which holds while each tab layout adds a
            // single child.
            TextView tab = (TextView) tabsLayout.getChildAt(i).findViewById(R.id.tab);
            tab.setText(this.getChildAt(i).getTag().toString());
            tab.setTag(i);
            // The tag of each tab holds its index
            tab.setOnClickListener(view -> onTabClicked((Integer) view.getTag()));
        }
        this.addView(tabsLayout, 0);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        this.init();
        // Shows page 0 at start. The listener is still null here unless it was set earlier, so no
        // callback fires.
        this.onTabClicked(0);
    }

    public void onTabClicked(int index) {
        for (int i = 1; i <= nbTabs; i++) {
            // Child 0 of this view is tabsLayout, so the page of tab i - 1 is child i
            int indexMap = i - 1;
            // An index outside 0..nbTabs-1 hides every page, deselects every tab and leaves page
            // unchanged, yet the listener is still called.
            if (index == indexMap) {
                this.getChildAt(i).setVisibility(View.VISIBLE);
                tabsLayout.getChildAt(indexMap).setSelected(true);
                page = indexMap;
            } else {
                this.getChildAt(i).setVisibility(View.GONE);
                tabsLayout.getChildAt(indexMap).setSelected(false);
            }
        }

        if (listener != null)
        {
            listener.execute(index);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener)
    {
        this.listener = listener;
    }

    public void setPage(int currentPage) {
        // Only stores the value; unlike startOnTab, it changes neither visibility nor selection.
        this.page = currentPage;
    }

    public void startOnTab(int index) {
        this.onTabClicked(index);
    }
}
